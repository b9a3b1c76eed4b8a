/*
 * Robolectric tests that call through a ServiceProxy to an in-process ServiceStub subclass. They
 * check that arguments arrive and answers return. They also check that an exception thrown on the
 * stub side reaches the caller with its message.
 */
package app.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {

    /**
     * Records the last setEnabled argument and answers with its negation, so both boolean values
     * are checked on the way back.
     */
    static final class Remote extends ServiceStub {
        Boolean enabled;

        @Override
        public String getName() {
            // enabled starts null, so getName succeeds until enabled is set to false.
            if (enabled == Boolean.FALSE) {
                throw new IllegalStateException("disabled");
            }
            return "remote";
        }

        @Override
        public boolean setEnabled(boolean enabled) {
            this.enabled = enabled;
            return !enabled;
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    @Test
    public void callsReachTheStubAndAnswersComeBack() throws Exception {
        Remote remote = new Remote();
        ServiceProxy proxy = new ServiceProxy(remote);
        assertEquals("remote", proxy.getName());
        assertTrue(proxy.isReady());
        assertFalse(proxy.setEnabled(true));
        assertEquals(Boolean.TRUE, remote.enabled);
        assertTrue(proxy.setEnabled(false));
        assertEquals(Boolean.FALSE, remote.enabled);
    }

    @Test
    public void exceptionWrittenByTheRemoteSideIsThrown() {
        Remote remote = new Remote();
        remote.enabled = false;
        // Thrown out of the proxy's getName call, not by calling the stub directly.
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> new ServiceProxy(remote).getName());
        assertEquals("disabled", thrown.getMessage());
    }
}
