package launch;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, RootBeer's binary probes look at the host machine's files and run the host's
 * {@code which su}; the emulated device has no su or other root binaries. Its other checks run as
 * written.
 */
@Implements(RootBeer.class)
public class ShadowRootBeer {

    @Implementation
    protected boolean checkForBinary(String filename) {
        return false;
    }

    @Implementation
    protected boolean checkSuExists() {
        return false;
    }
}
