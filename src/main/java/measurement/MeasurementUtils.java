/*
 * Component tied to the app; it adds no behavior of its own.
 */
package measurement;

import base.Component;

/** The app's helper component. */
public class MeasurementUtils extends Component {
    public MeasurementUtils(MeasurementApp app) {
        super(app);
    }
}
