/*
 * Tests ObjectUtil's reflective equality and string form. Fixtures cover nested objects, arrays, a
 * class with its own equals, a subclass and a linked node with a static field of its own type. Two
 * Items match through their fields x and name, while Code instances match through Code's own
 * equals. The string form prints fields as name = value in parentheses, null as <null>, and an
 * object already being printed as its class name and hash.
 */
package jp.gr.java_conf.dev240k.util.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectUtilTest {

    /**
     * Has no equals of its own, so a match depends on x and name.
     */
    static class Item {
        private int x;
        private String name;
        Item(int x, String name) {
            this.x = x;
            this.name = name;
        }
    }

    static class SubItem extends Item {
        SubItem(int x, String name) {
            super(x, name);
        }
    }

    /** Equal whenever the codes match, whatever the note says. */
    static class Code {
        private String code;
        private String note;
        Code(String code, String note) {
            this.code = code;
            this.note = note;
        }
        /**
         * Ignores note, so Codes that differ only in note are equal here.
         */
        public boolean equals(Object o) {
            return o instanceof Code && ((Code) o).code.equals(code);
        }
        public int hashCode() {
            return code.hashCode();
        }
    }

    static class Holder {
        private int[] numbers;
        private Item item;
        private Code code;
        Holder(int[] numbers, Item item, Code code) {
            this.numbers = numbers;
            this.item = item;
            this.code = code;
        }
    }

    static class Link {
        /**
         * A static field of the class's own type, which both methods must reach without endless
         * recursion.
         */
        static final Link EMPTY = new Link(0);
        private int value;
        private Link next;
        Link(int value) {
            this.value = value;
        }
    }

    @Test
    public void cyclesAndStaticSelfFieldsEnd() {
        Link a = new Link(1);
        // a points to itself, while b is a loop of two links with the same values; the comparison
        // still ends and reports them equal.
        a.next = a;
        Link b = new Link(1);
        b.next = new Link(1);
        b.next.next = b;
        assertTrue(ObjectUtil.objectsEqual(a, b));
        // A different value in b's second link makes the loops unequal.
        b.next.value = 2;
        assertFalse(ObjectUtil.objectsEqual(a, b));

        // The nested class name contains $, escaped for the regex. Both EMPTY's own EMPTY field
        // and a's next field point back to an object being printed, so each shows as the class
        // name, @ and a hex hash.
        String link = Link.class.getName().replace("$", "\\$") + "@\\p{XDigit}+";
        String text = ObjectUtil.objectToString(a);
        assertTrue(text, text.matches("\\(EMPTY = \\(EMPTY = " + link
                + ", value = 0, next = <null>\\), value = 1, next = " + link + "\\)"));
    }

    @Test
    public void comparesAndPrintsFieldByField() {
        Holder a = new Holder(new int[] {1, 2}, new Item(1, "a"), new Code("c", "x"));
        // Equal despite the notes x and y, because Code's equals looks only at code.
        assertTrue(ObjectUtil.objectsEqual(a,
                new Holder(new int[] {1, 2}, new Item(1, "a"), new Code("c", "y"))));
        assertFalse(ObjectUtil.objectsEqual(a,
                new Holder(new int[] {1, 3}, new Item(1, "a"), new Code("c", "x"))));
        assertFalse(ObjectUtil.objectsEqual(a,
                new Holder(new int[] {1, 2}, new Item(1, "b"), new Code("c", "x"))));
        assertFalse(ObjectUtil.objectsEqual(a,
                new Holder(new int[] {1, 2}, new Item(1, "a"), new Code("d", "x"))));

        assertEquals("(x = 1, name = a)", ObjectUtil.objectToString(new Item(1, "a")));
    }

    @Test
    public void arraysAreComparedElementByElement() {
        assertTrue(ObjectUtil.objectsEqual(new int[] {1, 2}, new int[] {1, 2}));
        assertFalse(ObjectUtil.objectsEqual(new int[] {1, 2}, new int[] {1, 2, 3}));
        // int and long arrays holding the same numbers differ, so the array types must match too.
        assertFalse(ObjectUtil.objectsEqual(new int[] {1, 2}, new long[] {1, 2}));
        assertTrue(ObjectUtil.objectsEqual(new Item[] {new Item(1, null)}, new Item[] {new Item(1, null)}));
    }

    @Test
    public void classesAndNullsMustMatch() {
        // A subclass with the same field values is not equal, so the classes must match exactly.
        assertFalse(ObjectUtil.objectsEqual(new Item(1, "a"), new SubItem(1, "a")));
        assertTrue(ObjectUtil.objectsEqual(null, null));
        assertFalse(ObjectUtil.objectsEqual(new Item(1, "a"), null));
        assertFalse(ObjectUtil.objectsEqual(null, new Item(1, "a")));
    }

    @Test
    public void printsArraysNestedObjectsAndNull() {
        assertEquals("(1, 2)", ObjectUtil.objectToString(new int[] {1, 2}));
        // An empty array prints as empty parentheses.
        assertEquals("()", ObjectUtil.objectToString(new String[0]));
        assertEquals("<null>", ObjectUtil.objectToString(null));
        assertEquals("(numbers = (1), item = (x = 2, name = <null>), code = <null>)",
                ObjectUtil.objectToString(new Holder(new int[] {1}, new Item(2, null), null)));
    }
}
