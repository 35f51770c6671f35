package com.landanor.RitchieBros.event;

/**
 * This event describes the user logging out
 * */
public class LogoutEvent extends BaseEvent {
}
