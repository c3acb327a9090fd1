/*
 * Checks ShareInfoUseCase against real RenderInfoRepository and ShareZoomRepository instances,
 * which it keeps after construction. With nothing stored it maps no point and reports 0 for the
 * unit. Once a share unit and a share size are set, it scales points from the unit's rectangle to
 * the shared content and tests hits against that rectangle. Updates to the repositories made after
 * the use case is built show up in its answers.
 */
package us.zoom.presentmode.viewer.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;
import us.zoom.common.render.units.ZmBaseRenderUnit;
import us.zoom.presentmode.viewer.render.combine.RenderCombiner;
import us.zoom.presentmode.viewer.repository.RenderInfoRepository;
import us.zoom.presentmode.viewer.repository.ShareZoomRepository;
import us.zoom.proguard.RenderInfoType;
import us.zoom.proguard.ShareInfoRepository;

/** A point on the shared screen's render unit is mapped into the shared content's coordinates. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoUseCaseTest {

    @Test
    public void mapsPointsOnTheShareUnitIntoTheSharedContent() {
        RenderInfoRepository renders = new RenderInfoRepository();
        ShareZoomRepository zoom = new ShareZoomRepository();
        ShareInfoUseCase useCase = new ShareInfoUseCase(new ShareInfoRepository(), renders, zoom);

        assertNull(useCase.transformPoint(10f, 10f)); // nothing shared yet
        assertEquals(0L, useCase.getCurrentShareUnitRenderInfo());

        // the share unit fills 200x100 at (0,0); the shared screen is 400x200
        renders.putUnit(RenderInfoType.SHARE_INFO,
                new RenderCombiner.CombinedUnit(new ZmBaseRenderUnit(42L, new Rect(0, 0, 200, 100))));
        // The shared content is twice the unit's size on each axis: 400/200 and 200/100.
        zoom.update(new Size(400, 200), 1f, 0);

        // The reported value is the 42L passed to the unit's ZmBaseRenderUnit.
        assertEquals(42L, useCase.getCurrentShareUnitRenderInfo());
        // The unit's centre (100, 50) maps to (200, 100), the content's centre. The unit sits at
        // the origin, so each coordinate is just doubled.
        Pair<Float, Float> p = useCase.transformPoint(100f, 50f);
        assertEquals(200f, p.getFirst(), 0.01f);
        assertEquals(100f, p.getSecond(), 0.01f);
        // (10, 90) lies inside the unit's 0..200 by 0..100 rectangle.
        assertTrue(useCase.isInShareUnitArea(10f, 90f));
        // x = 300 is past the rectangle's right edge at 200, even though y = 50 is inside.
        assertFalse(useCase.isInShareUnitArea(300f, 50f)); // off the unit
    }
}
