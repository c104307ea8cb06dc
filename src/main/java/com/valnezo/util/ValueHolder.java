/*
 * Holds one value fixed at construction and returns it from getValue.
 */
package com.valnezo.util;

public class ValueHolder<T> 
{
    private final T value;
    
    public ValueHolder(T value)
    {
        this.value = value;
    }
    
    public T getValue()
    {
        return value;
    }
}
