package client;

/** A connection to a bound service. */
public interface ServiceConnection extends android.content.ServiceConnection {
}
