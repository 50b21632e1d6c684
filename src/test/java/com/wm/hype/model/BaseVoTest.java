/*
 * Checks two helpers the screens rely on. BaseVo messages are translated only when German is set,
 * keeping untranslated text as it is and replacing null with a generic error.
 * DateUtils.formatDisplay splits a timestamp into a day-and-date part and a time part.
 */
package com.wm.hype.model;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.app.hypefestival.R;
import com.wm.hype.util.AppPrefs;
import com.wm.hype.util.DateUtils;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseVoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void messageIsTranslatedOnlyForGermanAndFallsBack() {
        BaseVo vo = BaseVo.error("No data found");
        AppPrefs.setLanguageType(context, "en");
        assertEquals("No data found", vo.getMessage());
        // The setting "DE" selects the German text of a known message.
        AppPrefs.setLanguageType(context, "DE");
        assertEquals("Keine Daten gefunden", vo.getMessage());
        vo.setMessage("Some text nobody translated");
        assertEquals("Some text nobody translated", vo.getMessage());
        vo.setMessage(null);
        assertEquals(context.getString(R.string.something_went_wrong), vo.getMessage());
    }

    @Test
    public void formatDisplayGivesDayDateAndTime() {
        String[] de = DateUtils.formatDisplay("2026-07-12T09:05:00", false, "de");
        assertEquals("SO 12.07.2026", de[0]);
        assertEquals("09:05 UHR", de[1]);
        // With true, the timestamp is read as UTC and shown in the device's zone, so the
        // expectation is computed from the default zone and holds in any zone.
        java.time.ZonedDateTime local = java.time.ZonedDateTime.of(2026, 7, 13, 12, 30, 0, 0, java.time.ZoneOffset.UTC)
                .withZoneSameInstant(TimeZone.getDefault().toZoneId());
        assertEquals(String.format("%02d:%02d UHR", local.getHour(), local.getMinute()),
                DateUtils.formatDisplay("2026-07-13T12:30:00", true, "en")[1]);
        // Unparseable input gives null for the day part instead of throwing.
        assertNull(DateUtils.formatDisplay("not a date", false, "en")[0]);
    }
}
