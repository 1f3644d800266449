package com.bytedance.retrofit2;

/** Stand-in for the network library's Retrofit response: the status and the parsed body. */
public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
