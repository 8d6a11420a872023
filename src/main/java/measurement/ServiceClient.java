/*
 * Holds the connected MeasurementService, null before connection, and a count that completeRequest
 * raises by one per answered request.
 */
package measurement;

import base.Component;

/** The client's connection to the measurement service. */
public class ServiceClient extends Component {
    /** The connected service; null until connected. */
    public MeasurementService service;
    /** How many remote requests the service has answered. */
    public int completedRequests;

    public ServiceClient(MeasurementApp app) {
        super(app);
    }

    public void completeRequest() {
        completedRequests++;
    }
}
