package com.bytedance.ttgame.tob.framework.service.annotation;

/** Stand-in for the host framework's marker of a registered service. */
public interface IService {
}
