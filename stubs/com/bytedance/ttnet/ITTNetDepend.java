package com.bytedance.ttnet;

/**
 * Stand-in for the network library's depend: what the app tells the library. The stand-in
 * library asks nothing of it, so it declares nothing.
 */
public interface ITTNetDepend {
}
