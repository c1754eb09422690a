package com.zenrodor.core;

/**
 * What a platform is registered for.
 */
public enum RegisterType {
    notification
}
