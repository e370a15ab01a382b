package jp.gr.java_conf.dev240k.util.commons;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *   Static utility method for object
 *   - object comparison
 *   - convert object to String object
 *   
 */
public class ObjectUtil {

    // pairs {objectA, objectB} that objectsEqual compares on this thread's call path
    private static ThreadLocal comparingPairs = new ThreadLocal() {
        protected Object initialValue() {
            return new ArrayList();
        }
    };

    // objects that objectToString converts on this thread's call path
    private static ThreadLocal convertingObjects = new ThreadLocal() {
        protected Object initialValue() {
            return new IdentityHashMap();
        }
    };

    // Constructor
    private ObjectUtil() {
    }

    /**
     * compares child object.
     * 
     * @param objectA
     * @param objectB
     * @return true if objectA and objectB have same value, false if not same.
     */
    private static boolean childObjectsEqual(Object objectA, Object objectB) {
        Class[] parameters = {Object.class};
        if (objectA == null) {
            if (objectB == null) {
                return true;
            } else {
                return false;
            }
        }
        try {
            // getMethod finds the public equals(Object) of the runtime type. If it is declared
            // anywhere but Object, that override decides. Otherwise the objects are compared field
            // by field. A failed lookup also falls back to the field-by-field comparison.
            Method method = objectA.getClass().getMethod("equals", parameters);
            Class declaringClass = method.getDeclaringClass();
            if (!declaringClass.equals(Object.class)) {
                return objectA.equals(objectB);
            } else {
                return objectsEqual(objectA, objectB);
            }
        } catch (SecurityException e) {
            return objectsEqual(objectA, objectB);
        } catch (NoSuchMethodException e) {
            return objectsEqual(objectA, objectB);
        }
    }

    /**
     * compares objects parameter by parameter.
     * 
     * @param objectA
     * @param objectB
     * @return true if objectA and objectB have same value.
     */
    public static boolean objectsEqual(Object objectA, Object objectB) {
        if (objectA == null) {
            if (objectB == null) {
                return true;
            } else {
                return false;
            }
        }
        // Classes must match exactly, so an instance of a subclass never equals an instance of its
        // superclass.
        if ((objectB == null)
                || (objectA.getClass() != objectB.getClass())) {

            return false;
        }
        // A pair met again on the call path closes a cycle (a static field holding an instance
        // of its own class is one). It counts as equal here; the comparison already running for
        // it decides.
        List pairs = (List) comparingPairs.get();
        for (int i = 0; i < pairs.size(); i++) {
            Object[] pair = (Object[]) pairs.get(i);
            if ((pair[0] == objectA) && (pair[1] == objectB)) {
                return true;
            }
        }
        List objectAList = new ArrayList();
        List objectBList = new ArrayList();
        // Arrays are compared element by element. Primitive elements come back boxed, so new
        // int[]{1, 2} equals another new int[]{1, 2}.
        if (objectA.getClass().isArray()) {
            if (Array.getLength(objectA) != Array.getLength(objectB)) {

                return false;
            }
            for (int i = 0; i < Array.getLength(objectA); i++) {
                objectAList.add(Array.get(objectA, i));

            }
            for (int i = 0; i < Array.getLength(objectB); i++) {
                objectBList.add(Array.get(objectB, i));
            }
        }else{
            // Only fields declared by the runtime class are compared, static ones included.
            // Inherited fields are not read.
            Field[] objectFields = objectA.getClass().getDeclaredFields();
            AccessibleObject.setAccessible(objectFields, true);
            for (int i = 0; i < objectFields.length; i++) {
                try {
                    objectAList.add(objectFields[i].get(objectA));
                    objectBList.add(objectFields[i].get(objectB));
                } catch (IllegalAccessException ex) {
                    return false;
                }
            }
        }
        
        Iterator itObjectA = objectAList.iterator();
        Iterator itObjectB = objectBList.iterator();
        // Both lists have the same length here, because the classes match or the array lengths
        // were checked, so itObjectB never runs out.
        pairs.add(new Object[] {objectA, objectB});
        try {
            while (itObjectA.hasNext()) {
                Object fieldA = itObjectA.next();
                Object fieldB = itObjectB.next();

                if (!childObjectsEqual(fieldA, fieldB)) {
                    return false;
                }
            }
        } finally {
            pairs.remove(pairs.size() - 1);
        }

        return true;
    }

    /**
     * converts objects to string format.
     * 
     * @param object
     * @return String object
     */
    private static String childObjectToString(
            Object object) {
        if (object == null) {
            return objectToString(object);
        }
        try {
            Class[] parameters = new Class[0];
            // Same rule as childObjectsEqual: an overriding toString is used as is. Otherwise the
            // child is rendered reflectively, recursing into its own fields.
            Method method = object.getClass().getMethod("toString", parameters);
            Class declaringClass = method.getDeclaringClass();
            if (!declaringClass.equals(Object.class)) {
                return object.toString();
            } else {
                return objectToString(object);
            }
        } catch (SecurityException e) {
            return objectToString(object);
        } catch (NoSuchMethodException e) {
            return objectToString(object);
        }
    }

    /**
     * converts objects to string format with refrection.
     * if objects are array, do not show field name.
     * 
     * @param object
     * @return String object
     */
    public static String objectToString(
            Object object) {
        // Output example: fields x = 1 and name = "a" give "(x = 1, name = a)". The array {1, 2}
        // gives "(1, 2)", an empty array gives "()", and null gives "<null>". Field order follows
        // getDeclaredFields, which is not fixed.
        String leftParenthesis = "(";
        String rightParenthesis = ")";
        String separator = ", ";
        
        if (object == null) {
            return "<null>";
        }
        // An object met again on the call path closes a cycle, so it is shown as class name and
        // identity hash, like Object.toString, and not entered again.
        Map objects = (Map) convertingObjects.get();
        if (objects.containsKey(object)) {
            return object.getClass().getName() + "@"
                    + Integer.toHexString(System.identityHashCode(object));
        }

        List objectList = new ArrayList();
        List fieldNameList = new ArrayList();
        boolean isArray = false;
        if (object.getClass().isArray()) {
            isArray = true;
            for (int i = 0; i < Array.getLength(object); ++i) {
                objectList.add(Array.get(object, i));

            }
        } else {
            Field[] objectFields = object.getClass().getDeclaredFields();
            AccessibleObject.setAccessible(objectFields, true);

            for (int i = 0; i < objectFields.length; i++) {
                try {
                    objectList.add(objectFields[i].get(object));
                } catch (IllegalAccessException ex) {
                    // The name is added only after the value is read, so a skipped field drops
                    // both and names stay paired with their values.
                    continue;
                }
                fieldNameList.add(objectFields[i].getName());
            }
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(leftParenthesis);
        Iterator it = objectList.iterator();
        Iterator itFieldName = fieldNameList.iterator();
        objects.put(object, object);
        try {
            while (it.hasNext()) {
                if ( (!isArray) && (itFieldName.hasNext())){
                    buffer.append(itFieldName.next());
                    buffer.append(" = ");
                }
                Object childObject = it.next();
                buffer.append(childObjectToString(childObject));

                if (it.hasNext()) {
                    buffer.append(separator);
                }
            }
        } finally {
            objects.remove(object);
        }
        buffer.append(rightParenthesis);
        return buffer.toString();
    }
}
