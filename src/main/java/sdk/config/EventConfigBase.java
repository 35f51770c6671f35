/*
 * Base for event configurers. By default inlineUsers is off, capacity is 100, flushInterval is 15
 * * 60000 = 900,000, and pollInterval is 30000.
 */
package sdk.config;

import components.Configurer;
import components.EventSettings;

import com.launchdarkly.sdk.AttributeRef;

import java.util.Set;

public abstract class EventConfigBase implements Configurer<EventSettings> {

    protected boolean inlineUsers = false;
    protected int capacity = 100;
    protected int flushInterval = 15 * 60000;
    protected int pollInterval = 30000;
    /**
     * This field has no default, so it stays null until a subclass assigns it.
     */
    protected Set<AttributeRef> privateAttributes;

}
