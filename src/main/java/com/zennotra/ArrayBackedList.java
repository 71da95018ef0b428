/*
 * Keeps a list in an array plus a count of used slots, so capacity can exceed size. Each mutator
 * first calls ensureMutable and then bumps the inherited modCount. Elements shift with
 * System.arraycopy. EMPTY is one shared instance, frozen in the static initializer.
 */
package com.zennotra;

import com.google.android.gms.internal.firebase_auth_api.zzaab;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ArrayBackedList<E> extends MutableListBase<E> implements RandomAccess {
    public static final ArrayBackedList<Object> EMPTY = new ArrayBackedList<>(new Object[0], 0);
    public E[] elements;
    public int count;

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final E get(int index) {
        this.checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final E set(int index, E element) {
        this.ensureMutable();
        this.checkIndex(index);
        E previous = this.elements[index];
        this.elements[index] = element;
        ++this.modCount;
        return previous;
    }

    @Override
    public final void add(int index, E element) {
        this.ensureMutable();
        // Index may equal count, meaning insert at the end, which is why this check differs from
        // checkIndex.
        if (index >= 0 && index <= this.count) {
            if (this.count < this.elements.length) {
                System.arraycopy(this.elements, index, this.elements, index + 1, this.count - index);
            } else {
                // When the array is full, the new array is built with a gap already at index by
                // copying the prefix and suffix separately, so each element moves only once.
                Object[] newArray = new Object[GrowthPolicy.newCapacity(this.count, 3, 2, 1)];
                System.arraycopy(this.elements, 0, newArray, 0, index);
                System.arraycopy(this.elements, index, newArray, index + 1, this.count - index);
                this.elements = (E[]) newArray;
            }

            this.elements[index] = element;
            ++this.count;
            ++this.modCount;
        } else {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    @Override
    public final E remove(int index) {
        this.ensureMutable();
        this.checkIndex(index);
        E value = this.elements[index];
        // Removing the last element needs no shift; otherwise the tail moves left by one.
        if (index < this.count - 1) {
            System.arraycopy(this.elements, index + 1, this.elements, index, this.count - index - 1);
        }

        --this.count;
        ++this.modCount;
        return value;
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.count;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
        }
    }

    @Override
    public final boolean add(E e) {
        ensureMutable();
        if (count == elements.length) {
            // If we are at the end of the array, grow the backing array and copy elements over.
            int newSize = count * 3 / 2 + 1;
            // For example, a full array of 4 grows to 4 * 3 / 2 + 1 = 7, and a full array of
            // length 0 grows to 1, so growth never stalls at zero.
            elements = Arrays.copyOf(elements, newSize);
        }

        // Insert the element in the backing array, and increment count.
        elements[count++] = e;
        ++modCount;

        return true;
    }

    @Override
    public final zzaab f(int capacity) {
        // The new capacity must hold every current element. Arrays.copyOf pads the extra slots
        // with null, and the new list keeps the same count, so it has the same contents with room
        // to grow.
        if (capacity < count) {
            throw new IllegalArgumentException();
        }

        E[] newElements = Arrays.copyOf(elements, capacity);
        return new ArrayBackedList<E>(newElements, count);
    }

    public ArrayBackedList(E[] elements, int initialCount) {
        this.elements = elements;
        this.count = initialCount;
    }

    static {
        // EMPTY is shared, so it is marked not mutable right after it is built, and every mutator
        // checks that flag first through ensureMutable.
        EMPTY.mutable = false;
    }
}
