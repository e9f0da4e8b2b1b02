package com.obraren.sceneadsdk.support.functions;

/**
 * Stand-in for the maker's ad SDK: which lock screen the lock-screen function shows.
 */
public enum LSType {
    /** The SDK's own lock screen ({@code LSActivity}). */
    DEFAULT,
    /** The content (news feed) lock screen. */
    CONTENT
}
