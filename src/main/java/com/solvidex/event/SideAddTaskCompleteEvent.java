package com.solvidex.event;

/**
 * Side-loading of the books in the push folder has finished.
 */
public class SideAddTaskCompleteEvent {
}
