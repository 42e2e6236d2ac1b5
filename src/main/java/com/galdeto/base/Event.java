/*
 * Event value with no setters: code is fixed at construction, and data stays null when the
 * one-argument constructor is used.
 */
package com.galdeto.base;

/**
 * A message posted through EventBusUtil: a code saying what happened and the data that goes with
 * it.
 */
public class Event<T> {

    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
