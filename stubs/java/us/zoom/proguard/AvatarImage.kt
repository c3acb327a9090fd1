// Stand-in for the meeting SDK's generated-avatar image: the avatar's id, its description and its picture.
package us.zoom.proguard

import android.graphics.Bitmap

open class AvatarImage(val id: Int, val info: String, val bitmap: Bitmap?)

/** a generation that failed, with the engine's reason code (1 no face, 2 face pose, 3 face expression) */
class GenerationError(val code: Int) : AvatarImage(-1, "", null)
