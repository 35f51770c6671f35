package bidding;

/**
 * Posted sticky on the bidding bus when the choice lots of a ring change.
 */
public class ChoiceGroupEvent {
    private String eventId;

    public ChoiceGroupEvent(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
