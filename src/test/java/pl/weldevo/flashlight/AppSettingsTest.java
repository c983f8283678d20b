/*
 * Checks which AppSettings dialogs can be disabled and that a disabled dialog stays off after a
 * reload.
 */
package pl.weldevo.flashlight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

  @Before
  public void setUp() throws Exception {
    AppHost.install();
  }

  @Test
  public void onlyDialogsZeroAndOneCanBeDisabledAndStayDisabled() throws Exception {
    AppSettings settings = AppSettings.getInstance();
    settings.disableDialog(1);
    // Disabling 2 must have no effect, and -1 must throw as a bad array index.
    settings.disableDialog(2);
    assertTrue(settings.isDialogEnabled(0));
    assertFalse(settings.isDialogEnabled(1));
    assertTrue(settings.isDialogEnabled(2));
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> settings.disableDialog(-1));

    // reset() drops the cached instance, so getInstance() loads from storage again, as a new
    // process would.
    AppHost.reset();
    assertFalse(AppSettings.getInstance().isDialogEnabled(1));
    assertTrue(AppSettings.getInstance().isDialogEnabled(0));
  }
}
