package com.landanor.RitchieBros.event;

/**
 * This event requests a call to support
 * */
public class CallSupportEvent extends BaseEvent {
}
