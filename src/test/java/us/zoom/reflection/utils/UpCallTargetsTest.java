/*
 * Tests static methods on a set of reflection helper classes under Robolectric, comparing each
 * answer with the platform value it should mirror or with a value the test wrote first. Each test
 * starts from setUp, which registers the Robolectric application with two context holders. The
 * private call helper reaches methods by name, including non-public ones. The preferences, the
 * named properties store, the MDM manager, the crash-record helper and the process managers all
 * keep state between calls, so each test writes before it reads. The order of calls within a test
 * matters, as with a transaction before its commit or a record before it is cleared.
 */
package us.zoom.reflection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.crashreport.CrashFreezeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.util.TimeZone;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.model.CmmMachInfo;
import us.zoom.proguard.CrashFreezeHelper;

/**
 * The targets native code calls by name answer device and system values, the preferences and the encrypted config
 * store, the MDM policies, the crash records and the process managers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpCallTargetsTest {

    @Before
    public void setUp() {
        // Registers the Robolectric application with the base holder before the app's own init, on
        // every test, so each target reads a context from the same application.
        ZmBaseApplication.setAppContext(RuntimeEnvironment.getApplication());
        VideoBoxApplication.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Finds a method declared on the class itself (inherited ones are not found) with no
     * parameters. It lifts access checks and invokes it with a null receiver, so only static
     * methods work. Results come back boxed, which is why callers compare them with boxed values
     * or cast them to Boolean or String.
     */
    private static Object call(Class<?> target, String name) throws Exception {
        Method method = target.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(null);
    }

    @Test
    public void deviceAndSystemTargetsAnswerFromTheDevice() throws Exception {
        // Robolectric supplies the Build fields, so the expected values are read from the same
        // fields rather than fixed in the test.
        assertEquals(Build.VERSION.SDK_INT, call(DeviceReflection.class, "getApiLevel"));
        assertEquals(Build.MANUFACTURER, call(DeviceReflection.class, "getManufacturer"));
        assertEquals(Build.MODEL, call(DeviceReflection.class, "getModel"));
        // isDeviceSupportVB answers false on the emulated device.
        assertFalse((Boolean) call(DeviceReflection.class, "isDeviceSupportVB"));
        // getOSInfo is public and is called directly; its answer is the release string with an
        // "Android " prefix.
        assertEquals("Android " + Build.VERSION.RELEASE, SystemApiReflection.getOSInfo());
        assertEquals(TimeZone.getDefault().getID(), call(SystemApiReflection.class, "getCurrentTimeZoneID"));
        String resolution = (String) call(SystemApiReflection.class, "getResolution");
        // matches must cover the whole string, so an answer such as "480x800" passes, but one with
        // units or spaces fails.
        assertTrue(resolution.matches("\\d+x\\d+"));
        assertTrue(((String) call(SystemApiReflection.class, "getCPUType")).startsWith("CPU_ABI:"));
        // The whole test runs in one process, so the assistant pid must equal this process's own
        // pid.
        assertEquals(android.os.Process.myPid(), AssistantAppHelperReflection.getAssistantPid());
        assertNotNull(MachInfoHelperReflection.getCmmMachInfo(0, android.os.Process.myPid()));
        // The singleton's toString must start with the class name and an opening brace.
        assertTrue(CmmMachInfo.getInstance().toString().startsWith("CmmMachInfo{"));
    }

    @Test
    public void preferencesAndConfigStoreKeepWhatIsWritten() {
        PreferenceReflection.saveStringValue("zm_last_meeting", "812 555 0101");
        // A saved string reads back unchanged. A key never written gives back the default the
        // caller passes, here "none".
        assertEquals("812 555 0101", PreferenceReflection.readStringValue("zm_last_meeting", ""));
        assertEquals("none", PreferenceReflection.readStringValue("zm_unset", "none"));

        PropertiesReflection props = new PropertiesReflection("zm_conf_test");
        // Between beginTransaction and endTransaction, a write is visible on the same instance but
        // not on a fresh instance of the same store name, which still reads "". After the commit,
        // a fresh instance sees the value.
        assertTrue(props.beginTransaction());
        assertTrue(props.setKeyValue("domain", "meet.example", "app"));
        assertEquals("meet.example", props.queryWithKey("domain", "app"));
        assertEquals("", new PropertiesReflection("zm_conf_test").queryWithKey("domain", "app"));
        assertTrue(props.endTransaction());
        assertEquals("meet.example", new PropertiesReflection("zm_conf_test").queryWithKey("domain", "app"));
        // one key in another section is a value of its own
        assertTrue(props.setKeyValue("domain", "web.example", "web"));
        assertEquals("web.example", props.queryWithKey("domain", "web"));
        assertEquals("meet.example", props.queryWithKey("domain", "app"));
        // eraseAll empties every section, so a key that had a value reads back as "".
        assertTrue(props.eraseAll());
        assertEquals("", props.queryWithKey("domain", "app"));
    }

    @Test
    public void appMdmCrashAndProcessTargetsAnswerFromTheirStores() {
        String guid = AppUtilsReflection.getGUID();
        // The GUID is stable, so two calls return the same string.
        assertEquals(guid, AppUtilsReflection.getGUID());
        // A null directory still yields the path of a file that exists. The disk-space check with
        // a requirement of 1 must then pass at that path.
        String temp = AppUtilsReflection.createTempFile("zmlog", ".txt", null);
        assertTrue(new File(temp).exists());
        assertTrue(AppUtilsReflection.hasEnoughDiskSpace(temp, 1));

        ZoomMdmPolicyProvider policies = new ZoomMdmPolicyProvider();
        // The provider holds the value under policy id 4. Once the provider is registered with the
        // manager, MdmReflection.getPolicy(4) reads that same value.
        policies.setPolicy(4, "https://sso.example", false);
        ZMMdmManager.getInstance().setZoomMdmPolicyProvider(policies);
        assertEquals("https://sso.example", MdmReflection.getPolicy(4));
        assertTrue(MdmReflection.refreshPolicy());

        CrashFreezeHelper.add(true, new CrashFreezeInfo(1L, "native crash"));
        // A record added under the true flag is read back through the same flag. Clearing under
        // that flag leaves the list empty.
        assertEquals("native crash", AppUtilsReflection.getCrashFreezeInfo(true).get(0).info);
        AppUtilsReflection.clearCrashFreezeInfo(true);
        assertTrue(AppUtilsReflection.getCrashFreezeInfo(true).isEmpty());

        // The pid that create returns is the handle terminate takes. The running check is true
        // between the two calls and false after them.
        int pid = ConfProcessMgrReflection.createConfProcess("--join 8125550101");
        assertTrue(ConfProcessMgrReflection.isConfProcessRunning());
        assertTrue(ConfProcessMgrReflection.terminateConfProcess(pid));
        assertFalse(ConfProcessMgrReflection.isConfProcessRunning());
        // Creating the ZClips process must return a non-zero value.
        assertTrue(ZClipsProcessMgrReflection.createZClipsProcess("--clips") != 0);
    }
}
