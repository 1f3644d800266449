package com.bytedance.retrofit2;

/** Stand-in for the network library's Retrofit response: the parsed body. */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
