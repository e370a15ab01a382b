/*
 * Tests ControlBuilderFactory, which maps a model class to a builder that creates an SWT control
 * for that model under a parent. Each test gets a fresh shell on a display shared by the whole
 * class. build looks up the builder for the model's class and creates the control in that shell.
 * The nested classes are fixtures: a label model with spans, a model with no default builder, a
 * builder showing the factory's controler, a control factory adding borders, and tab folder and
 * tab item models. Some of these are named from properties resources passed to the constructor or
 * to include.
 */
package jp.gr.java_conf.dev240k.util.ssuif.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.gr.java_conf.dev240k.util.ssuif.model.ICompositeModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.IMultipleSpanModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.ITabFolderModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.ITabItemModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.event.ISelectionListener;
import jp.gr.java_conf.dev240k.util.ssuif.model.impl.GridLayoutCompositeModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.impl.GridLayoutGroupModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.impl.SimpleButtonModel;
import jp.gr.java_conf.dev240k.util.ssuif.model.impl.SimpleLabelModel;
import jp.gr.java_conf.dev240k.util.ssuif.swt.builder.AbstractTabFolderBuilder;
import jp.gr.java_conf.dev240k.util.ssuif.swt.builder.impl.GridLayoutCompositeBuilder;
import jp.gr.java_conf.dev240k.util.ssuif.swt.builder.impl.SimpleLabelBuilder;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ControlBuilderFactoryTest {

    /**
     * Always asks for two columns and three rows, which the test reads back from the label's
     * GridData.
     */
    public static class SpanLabelModel extends SimpleLabelModel implements IMultipleSpanModel {
        public int getColSpan() {
            return 2;
        }
        public int getRowSpan() {
            return 3;
        }
    }

    /**
     * No default builder handles this class, so it is either mapped through a resource or left
     * unmapped to trigger the warning.
     */
    public static class ControlerModel {
    }

    /** Shows the factory's controler as its text. */
    public static class ControlerLabelBuilder extends AbstractControlBuilder {
        /**
         * The label shows whatever controler was set on the factory that owns this builder.
         */
        public Control createControl(Object model, Composite parent) {
            Label label = new Label(parent, SWT.NONE);
            label.setText(String.valueOf(getControler()));
            return label;
        }
    }

    public static class BorderControlFactory extends AbstractControlFactory {
        public Label createLabel(Composite parent, int style) {
            // Adds SWT.BORDER to every label style, so labels built through this factory report
            // the border bit.
            return super.createLabel(parent, style | SWT.BORDER);
        }
    }

    public static class TabFolderModel implements ITabFolderModel {
        List tabs = new ArrayList();
        public List getTabItemList() {
            return tabs;
        }
    }

    public static class TabItemModel implements ITabItemModel {
        String name;
        Object control;
        TabItemModel(String name, Object control) {
            this.name = name;
            this.control = control;
        }
        public String getName() {
            return name;
        }
        public Object getControl() {
            return control;
        }
    }

    /**
     * An empty concrete subclass, so the abstract tab folder builder can be named as a class.
     */
    public static class TabFolderBuilder extends AbstractTabFolderBuilder {
    }

    /**
     * Created once for the class and disposed after all tests; shells are made and disposed per
     * test.
     */
    private static Display display;

    private Shell shell;

    @BeforeClass
    public static void openDisplay() {
        display = new Display();
    }

    @AfterClass
    public static void closeDisplay() {
        display.dispose();
    }

    @Before
    public void openShell() {
        shell = new Shell(display);
    }

    @After
    public void closeShell() {
        shell.dispose();
    }

    /**
     * Gets the builder for the model's exact class, so a class with no mapping makes this throw
     * NullPointerException instead of building.
     */
    private Control build(IControlBuilderFactory factory, Object model) {
        return factory.getControlBuilder(model.getClass()).createControl(model, shell);
    }

    private static SimpleLabelModel label(String text) {
        SimpleLabelModel label = new SimpleLabelModel();
        label.setText(text);
        return label;
    }

    @Test
    public void defaultBuildersBuildGridCompositeWithLabelAndButton() {
        final List calls = new ArrayList();
        SimpleButtonModel button = new SimpleButtonModel();
        button.setText("OK");
        // Two listeners added in order, so one selection is expected to call listener1 and then
        // listener2.
        for (int i = 1; i <= 2; i++) {
            final String name = "listener" + i;
            button.getSelectionListenerList().add(new ISelectionListener() {
                public void selected() {
                    calls.add(name);
                }
            });
        }
        GridLayoutCompositeModel model = new GridLayoutCompositeModel();
        model.setCols(2);
        model.getChildList().add(label("Name"));
        model.getChildList().add(button);

        Composite composite = (Composite) build(new ControlBuilderFactory(), model);
        // The grid composite model gives a plain Composite, not a subclass such as Group.
        assertSame(Composite.class, composite.getClass());
        assertEquals(2, ((GridLayout) composite.getLayout()).numColumns);
        Control[] children = composite.getChildren();
        assertEquals("Name", ((Label) children[0]).getText());
        assertEquals("OK", ((Button) children[1]).getText());
        // One selection event on the button runs each listener from the model.
        children[1].notifyListeners(SWT.Selection, new Event());
        assertEquals(Arrays.asList("listener1", "listener2"), calls);
    }

    @Test
    public void groupModelGivesGroupAndSpanModelGetsGridData() {
        ControlBuilderFactory factory = new ControlBuilderFactory();
        // SpanLabelModel has no default mapping, so it is registered with the label builder; its
        // label then gets GridData carrying both spans.
        factory.addControlBuilder(SpanLabelModel.class, new SimpleLabelBuilder());
        GridLayoutGroupModel model = new GridLayoutGroupModel();
        model.getChildList().add(new SpanLabelModel());

        Group group = (Group) build(factory, model);
        GridData data = (GridData) group.getChildren()[0].getLayoutData();
        assertEquals(2, data.horizontalSpan);
        assertEquals(3, data.verticalSpan);
    }

    @Test
    public void nullChildListAndNullTextLeaveControlsEmpty() {
        ControlBuilderFactory factory = new ControlBuilderFactory();
        ICompositeModel empty = new ICompositeModel() {
            public List getChildList() {
                return null;
            }
        };
        // An anonymous model class needs its own registration; a null child list yields a
        // composite with no children.
        factory.addControlBuilder(empty.getClass(), new GridLayoutCompositeBuilder());
        assertEquals(0, ((Composite) build(factory, empty)).getChildren().length);
        // Null text shows as an empty string on both the label and the button.
        assertEquals("", ((Label) build(factory, new SimpleLabelModel())).getText());
        assertEquals("", ((Button) build(factory, new SimpleButtonModel())).getText());
    }

    @Test
    public void callerSettingsAddBuildersAndControlFactory() throws Exception {
        // This resource adds a builder for ControlerModel and a control factory that puts a border
        // on labels.
        ControlBuilderFactory factory = new ControlBuilderFactory("ssuif_test.properties");
        factory.setControler("controler");
        assertEquals("controler", ((Label) build(factory, new ControlerModel())).getText());
        assertTrue((((Label) build(factory, label("x"))).getStyle() & SWT.BORDER) != 0);
    }

    @Test
    public void laterRegistrationReplacesDefault() throws Exception {
        ControlBuilderFactory factory = new ControlBuilderFactory();
        // The resource name is given without an extension; it maps SimpleLabelModel again, and the
        // later mapping replaces the default one.
        factory.include("ssuif_replace");
        assertTrue(factory.getControlBuilder(SimpleLabelModel.class) instanceof ControlerLabelBuilder);
    }

    @Test
    public void modelWithoutBuilderGivesNullAndWarning() {
        StringWriter log = new StringWriter();
        Logger.getLogger(ControlBuilderFactory.class).addAppender(new WriterAppender(new SimpleLayout(), log));
        // An unmapped model class gives null and a WARN log message that names the class.
        assertNull(new ControlBuilderFactory().getControlBuilder(ControlerModel.class));
        assertTrue(log.toString(), log.toString().startsWith("WARN - ")
                && log.toString().contains(ControlerModel.class.getName()));
    }

    @Test(expected = ClassNotFoundException.class)
    public void missingClassFailsTheConstructor() throws Exception {
        // A resource naming a class that cannot be loaded makes the constructor throw
        // ClassNotFoundException.
        new ControlBuilderFactory("ssuif_missing.properties");
    }

    @Test
    public void tabFolderBuilderMakesOneTabPerItemModel() throws Exception {
        TabFolderModel model = new TabFolderModel();
        model.tabs.add(new TabItemModel("first", label("one")));
        model.tabs.add(new TabItemModel("second", label("two")));

        // This resource maps TabFolderModel to TabFolderBuilder, which makes a CTabFolder with one
        // tab per item model, each tab showing the control built from that item's model.
        CTabFolder folder = (CTabFolder) build(new ControlBuilderFactory("ssuif_test"), model);
        assertEquals(2, folder.getItemCount());
        assertEquals("second", folder.getItem(1).getText());
        assertEquals("two", ((Label) folder.getItem(1).getControl()).getText());
    }
}
