package com.bytedance.retrofit2;

import java.io.IOException;

/** Stand-in for the network library's Retrofit call. */
public interface Call<T> {
    Response<T> execute() throws IOException;
}
