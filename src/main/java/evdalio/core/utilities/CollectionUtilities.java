package evdalio.core.utilities;

import java.util.Collection;

public class CollectionUtilities {

    /**
     * Adds the element unless it is null or already in the collection
     */
    public static <T> void safeAdd(Collection<T> collection, T element) {
        // On a List, contains scans every element, so each add is linear.
        if (element != null && !collection.contains(element)) {
            collection.add(element);
        }
    }
}
