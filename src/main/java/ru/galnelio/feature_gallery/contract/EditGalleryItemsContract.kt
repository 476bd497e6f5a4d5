/*
 * Launches GalleryActivity with a GalleryParam and turns the Intent it returns into a
 * GalleryResult for the activity result API. The parameter goes in the "inputData" extra and the
 * result is read from "outputData", so both keys must match those GalleryActivity uses.
 */
package ru.galnelio.feature_gallery.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import ru.galnelio.feature_gallery.GalleryActivity
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam
import ru.galnelio.feature_gallery.mvvm.model.GalleryResult

class EditGalleryItemsContract : ActivityResultContract<GalleryParam, GalleryResult?>() {

  override fun createIntent(context: Context, input: GalleryParam): Intent =
	Intent(context, GalleryActivity::class.java).apply {
	  putExtra("inputData", input)
	}

  /**
   * Null means no result is ever produced without launching the activity.
   */
  override fun getSynchronousResult(
	context: Context,
	input: GalleryParam
  ): SynchronousResult<GalleryResult?>? = null

  override fun parseResult(resultCode: Int, intent: Intent?): GalleryResult? {
	// Only a RESULT_CANCELED code keeps the Intent; any other code, or a null Intent, gives a null
	// result.
	val data = intent?.takeIf { resultCode == Activity.RESULT_CANCELED }
	// API 33 and above use the typed getter. Older versions read an untyped Parcelable and cast it
	// safely, so a missing extra or another type yields null.
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
	  data?.getParcelableExtra("outputData", GalleryResult::class.java)
	else data?.getParcelableExtra<Parcelable>("outputData") as? GalleryResult
  }
}
