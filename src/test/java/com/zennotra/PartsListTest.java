/*
 * Checks the list operations, growth, index errors, modification detection, and the immutable
 * EMPTY list of ArrayBackedList.
 */
package com.zennotra;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

/** ArrayBackedList. */
public class PartsListTest {

    @Test
    public void addInsertSetRemoveAndGrow() {
        // Starts with a backing array of length 1 that holds no elements, so the first adds force
        // growth.
        ArrayBackedList<Object> list = new ArrayBackedList<>(new Object[1], 0);
        list.add("a");
        list.add("c");
        list.add(1, "b");
        assertEquals(4, list.elements.length); // 1 -> 2 -> 2 * 3 / 2 + 1
        assertEquals("b", list.set(1, "B"));
        assertEquals("a", list.remove(0));
        list.add(2, "d");
        assertEquals(Arrays.asList("B", "c", "d"), list);
        Iterator<Object> it = list.iterator();
        it.next();
        // Adding after the iterator was made changes the list under it, so its next call fails.
        list.add("e");
        assertThrows(ConcurrentModificationException.class, it::next);
    }

    @Test
    public void indexAndImmutabilityErrors() {
        ArrayBackedList<Object> list = new ArrayBackedList<>(new Object[] {"a"}, 1);
        // The message gives the bad index and the size. Adding at index 2 fails because inserting
        // is only allowed up to the size.
        assertEquals("Index:1, Size:1", assertThrows(IndexOutOfBoundsException.class, () -> list.get(1)).getMessage());
        assertEquals("Index:-1, Size:1", assertThrows(IndexOutOfBoundsException.class, () -> list.remove(-1)).getMessage());
        assertEquals("Index:2, Size:1", assertThrows(IndexOutOfBoundsException.class, () -> list.add(2, "x")).getMessage());

        ArrayBackedList<Object> empty = ArrayBackedList.EMPTY;
        // EMPTY rejects every add.
        assertThrows(UnsupportedOperationException.class, () -> empty.add("x"));
        assertThrows(UnsupportedOperationException.class, () -> empty.addAll(list));
        @SuppressWarnings("unchecked")
        ArrayBackedList<Object> copy = (ArrayBackedList<Object>) empty.f(3);
        copy.add("x");
        assertEquals(3, copy.elements.length);
        assertEquals(0, empty.size());
        // f refuses a capacity of 0.
        assertThrows(IllegalArgumentException.class, () -> copy.f(0));
    }
}
