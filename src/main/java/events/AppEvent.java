package events;

/** One app event waiting to be sent. */
public class AppEvent {
}
