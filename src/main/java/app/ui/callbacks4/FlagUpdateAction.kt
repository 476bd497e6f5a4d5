/*
 * A single-argument callback that carries an id, a kind and a boolean flag and applies the flag to
 * its target. Kind 0 configures a SurfaceView: its size, its opaque or translucent pixel format
 * chosen by the flag, and its z-order chosen by the id. All other kinds bind the flag as 1 or 0
 * and the id to one UPDATE statement on a SQLiteConnection, where each kind sets a different
 * boolean column. For example, kind 4 with id 7 and flag true sets isFavorited to 1 for subsite 7.
 */
package app.ui.callbacks4

import android.graphics.PixelFormat
import android.view.SurfaceView
import androidx.compose.foundation.AndroidExternalSurfaceZOrder
import androidx.compose.ui.unit.IntSize
import androidx.sqlite.SQLiteConnection

class FlagUpdateAction(
    val id: Int,
    val kind: Int,
    val flag: Boolean,
) : (Any?) -> Any?
{
    override fun invoke(target: Any?): Any?
    {
        val kind = this.kind
        val id = id
        // The flag is turned into 1 or 0 here, because SQLite stores booleans as integers and the
        // surface format test reuses the same value.
        val flag = if (flag) 1 else 0
        when (kind) {
            0 -> {
                target as SurfaceView
                when {
                    IntSize(0, 0) != IntSize.Zero -> target.holder.setFixedSize(0, 0)
                    else -> target.holder.setSizeFromLayout()
                }
                // A true flag gives an opaque surface, and a false flag gives a translucent one.
                target.holder.setFormat(if (flag != 0) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT)
                when {
                    // The id is matched against each zOrder constant; an id that matches none
                    // leaves the z-order unchanged.
                    id == AndroidExternalSurfaceZOrder.Behind.zOrder -> target.setZOrderOnTop(false)
                    id == AndroidExternalSurfaceZOrder.MediaOverlay.zOrder -> target.setZOrderMediaOverlay(true)
                    id == AndroidExternalSurfaceZOrder.OnTop.zOrder -> target.setZOrderOnTop(true)
                }
                target.setSecure(false)
            }
            1 -> {
                target as SQLiteConnection
                // IN (?) with one bound value matches just that authorId, so only comments by the
                // single author with this id are changed.
                target.prepare("UPDATE Comments SET isIgnored=? WHERE authorId IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            2 -> {
                target as SQLiteConnection
                target.prepare("UPDATE Entries SET subscribedToThreads=? WHERE id IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            3 -> {
                target as SQLiteConnection
                // Uses equality instead of IN; for one bound id both forms update the same row.
                target.prepare("UPDATE Entries SET commentEditor_enabled=? WHERE id =?").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            4 -> {
                target as SQLiteConnection
                target.prepare("UPDATE Subsites SET isFavorited=? WHERE id IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            5 -> {
                target as SQLiteConnection
                target.prepare("UPDATE Subsites SET isSubscribedToNewPosts=? WHERE id IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            6 -> {
                target as SQLiteConnection
                target.prepare("UPDATE Subsites SET isMuted=? WHERE id IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            7 -> {
                target as SQLiteConnection
                target.prepare("UPDATE Subsites SET isPlus=? WHERE id IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    it.step()
                }
            }
            else -> {
                // Kinds 8 and above and negative kinds reach this branch and update isSubscribed.
                target as SQLiteConnection
                target.prepare("UPDATE Subsites SET isSubscribed=? WHERE id IN (?)").use {
                    it.bindLong(1, flag.toLong())
                    it.bindLong(2, id.toLong())
                    // Each statement is run once by step and then closed by use, whether or not
                    // step throws.
                    it.step()
                }
            }
        }
        // Every branch ends here, so callers get Unit no matter which kind ran.
        return Unit
    }
}
