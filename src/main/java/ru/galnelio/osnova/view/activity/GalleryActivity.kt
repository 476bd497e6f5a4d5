/*
 * Shows a full-screen, swipeable gallery of images and videos passed in through the launching
 * Intent, with one GalleryFragment per item in a ViewPager. onCreate reads the item list and the
 * source view's screen geometry into ImageViewData, builds the fragments and picks the start page
 * by matching links with the initial item. StartTransitionPreDrawListener later records
 * AnimationData and clears isTransitionIdle while the enter animation runs. onBackPressed reads
 * both to choose between shrinking the image back to where it came from, sliding it away while the
 * background fades, or finishing at once, and page changes refresh the title, caption and seek bar
 * through updatePageInfo.
 */
package ru.galnelio.osnova.view.activity

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ru.artrobot.siliconrus.R
import ru.galnelio.app_debug_overlay_inspector.DebugOverlayInspector
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.doOnApplyWindowInsets
import ru.galnelio.osnova.databinding.ActivityGalleryBinding
import ru.galnelio.osnova.exoplayer.OsnovaMediaPlayer
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.fragment.GalleryFragment
import ru.galnelio.osnova.view.widget.TouchImageView
import ru.galnelio.osnova.view.widget.media.MediaItem

@AndroidEntryPoint(OsnovaActivity::class)
class GalleryActivity : Hilt_GalleryActivity(R.layout.activity_gallery) {

  @Inject lateinit var osnovaMediaPlayer: OsnovaMediaPlayer
  @Inject lateinit var debugOverlayInspector: DebugOverlayInspector

  lateinit var binding: ActivityGalleryBinding

  /**
   * The item the gallery was opened with; it also decides whether the footer can be toggled and is
   * the fallback for the exit animation choice.
   */
  var initialItem: GalleryItem? = null
  private var items: List<GalleryItem>? = null

  private var pagerAdapter: PagerAdapter? = null

  /**
   * Geometry of the view the gallery was opened from, filled in onCreate from Intent extras; any
   * missing extra becomes 0.
   */
  var imageViewData: ImageViewData? = null
  /**
   * Set by StartTransitionPreDrawListener when the image enter animation starts; while it stays
   * null the shrink-back exit is never played.
   */
  var animationData: AnimationData? = null

  /**
   * Index of the page on screen, kept in step by pageChangeListener; startIndex is the page the
   * gallery opened on, and only that page gets the shrink-back exit.
   */
  private var currentPosition = 0
  private var startIndex = 0

  /**
   * False while the image enter animation runs; onBackPressed does nothing until
   * EnterTransitionListener sets it back to true.
   */
  var isTransitionIdle: Boolean = true

  // The GalleryFragment's taps toggle this; setting it shows or hides the toolbar and footer.
  var controlsVisible: Boolean = true
    set(visible) {
      TransitionManager.beginDelayedTransition(binding.contentContainer, null)
      binding.toolbarContainer.visibility = if (visible) View.VISIBLE else View.GONE
      // The footer is toggled only when the initial item has a caption or is MP4 or GIF, so after
      // swiping it follows the initial item, not the page shown.
      if (initialItem?.overview?.isNotEmpty() == true || initialItem?.isMP4 == true || initialItem?.isGif == true) {
        binding.footerLayout.visibility = if (visible) View.VISIBLE else View.GONE
      }
      field = visible
      TransitionManager.endTransitions(binding.contentContainer)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityGalleryBinding.inflate(layoutInflater)
    setContentView(binding.root)
    WindowCompat.setDecorFitsSystemWindows(window, false)

    binding.contentContainer.doOnApplyWindowInsets { _, insets ->
      insets
    }

    binding.footerLayout.doOnApplyWindowInsets { _, insets ->
      insets
    }

    // Extras absent from the Intent, as with start(), read as null or 0; a zero image width or
    // height later skips the image enter animation.
    val imageUrl = intent.getStringExtra(ARG_IMAGE_COVER_URL)
    val x = intent.getIntExtra(ARG_IMAGE_VIEW_SCREEN_LOCATION_X, 0)
    val y = intent.getIntExtra(ARG_IMAGE_VIEW_SCREEN_LOCATION_Y, 0)
    val width = intent.getIntExtra(ARG_IMAGE_VIEW_WIDTH, 0)
    val height = intent.getIntExtra(ARG_IMAGE_VIEW_HEIGHT, 0)
    val scaleType = intent.getIntExtra(ARG_IMAGE_VIEW_SCALE_TYPE, 0)
    val imageWidth = intent.getIntExtra(ARG_IMAGE_WIDTH, 0)
    val imageHeight = intent.getIntExtra(ARG_IMAGE_HEIGHT, 0)
    imageViewData = ImageViewData(imageUrl, x, y, width, height, scaleType, imageWidth, imageHeight)

    binding.toolbar.also { toolbar ->
      setSupportActionBar(toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.show()

      binding.toolbarExtraSpace.doOnApplyWindowInsets { _, insets ->
        insets
      }

      toolbar.setNavigationOnClickListener { finish() }

      toolbar.navigationIcon = DrawableHelper.getTintedDrawable(
        R.drawable.osnova_theme_ic_nav_back,
        this,
        android.R.color.white
      )

      toolbar.overflowIcon = DrawableHelper.getTintedDrawable(
        R.drawable.osnova_theme_ic_overflow,
        this,
        android.R.color.white
      )
    }

    initialItem = intent.getParcelableExtra(ARG_IMAGE)
    items = intent.getParcelableArrayListExtra(ARG_IMAGES)

    val list = mutableListOf<GalleryFragment>()
    // With no list, a single page is shown for the initial item, or a fragment built from null
    // when that is missing too.
    if (items.isNullOrEmpty()) {
      list.add(initialItem?.let { GalleryFragment.newInstance(it) } ?: GalleryFragment.newInstance(null))
    } else {
      // The start page is the last item whose link equals the initial item's link, and it stays 0
      // with no match. Example: links a, b, a with initial link a give index 2.
      items!!.forEachIndexed { index, image ->
        list.add(GalleryFragment.newInstance(image))
        if (image.link == initialItem?.link) {
          startIndex = index
          currentPosition = index
        }
      }
    }

    pagerAdapter = PagerAdapter(supportFragmentManager).apply {
      items = list
    }

    binding.viewPager.also { pager ->
      pager.adapter = pagerAdapter
      pager.currentItem = currentPosition
      pager.offscreenPageLimit = 1
      pager.addOnPageChangeListener(pageChangeListener)
    }

    // Called here because the listener only fires on later page changes, so the first title and
    // caption are set directly.
    updatePageInfo(currentPosition)

    // Uses the start page's item, falling back to the initial item when the list is missing or the
    // index is out of range.
    val currentItem = if (items == null) initialItem else items?.getOrNull(currentPosition) ?: initialItem
    // MP4 and GIF items get a black background at once and a slide-in window animation.
    if (currentItem?.isMP4 == true || currentItem?.isGif == true) {
      binding.contentContainer.setBackgroundColor(Color.BLACK)
      overridePendingTransition(R.anim.trans_left_in, 0)
    }

    debugOverlayInspector.inspect(this)
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun finish() {
    super.finish()

    // The exit window animation follows the page shown now: MP4 or GIF pages slide out, others use
    // none.
    val currentItem = items?.getOrNull(currentPosition) ?: initialItem
    val transAnim = if (currentItem?.isMP4 == true || currentItem?.isGif == true) R.anim.trans_right_out else 0
    overridePendingTransition(0, transAnim)
  }

  override fun onBackPressed() {
    try {
      // A back press on a zoomed image only resets the zoom and keeps the gallery open.
      val fragment = pagerAdapter?.fragments?.get(binding.viewPager.currentItem) as? GalleryFragment
      if (fragment?.binding?.touchImageView?.isZoomed() == true) {
        fragment.binding?.touchImageView?.resetZoom()
        return
      }
      // Fragments come from the SparseArray filled by instantiateItem, so a position not yet
      // created gives null here.
      val currentImageView = pagerAdapter?.getCurrentImageView()

      val item = (pagerAdapter?.fragments?.get(binding.viewPager.currentItem) as GalleryFragment?)?.galleryItem

      // While the enter animation runs, back presses are ignored entirely.
      if (isTransitionIdle) {
        // The item comes from the current page, so an MP4 or GIF page closes at once whatever the
        // initial item is.
        if (item?.isMP4 == true || item?.isGif == true) {
          // close full screen
          finish()
          return
        }
        var playDeintExitAnimation = false
        val galleryItem = initialItem
        val animationData = animationData
        // exit ImageView animation
        if (currentImageView != null && galleryItem != null && !galleryItem.isGif && !galleryItem.isMP4 && animationData != null && startIndex == binding.viewPager.currentItem) {
          playDeintExitAnimation = true
          // The flag is set before the posted block runs, so the background animator below does
          // not also call the default back handling; ExitTransitionListener finishes instead.
          currentImageView.post {
            // move the image back to where it was opened from, then close
            val transition = ChangeBounds()
            transition.duration = 550
            transition.addListener(ExitTransitionListener(this))
            TransitionManager.beginDelayedTransition(binding.contentContainer, transition)
            val params = currentImageView.layoutParams as FrameLayout.LayoutParams
            // Restores the source rectangle saved at enter time; startWidth is stored as a Float
            // and truncated back to Int here.
            params.width = animationData.startWidth.toInt()
            params.height = animationData.startHeight
            params.leftMargin = animationData.startX
            params.topMargin = animationData.startY
            currentImageView.layoutParams = params
            // The stored ordinal must index ImageView.ScaleType, or this lookup throws.
            currentImageView.scaleType = ImageView.ScaleType.values()[animationData.startScaleTypeOrdinal]
          }
        }

        // The fade lasts 550 ms, the same as the shrink-back transition and the slide-down.
        val animator = ObjectAnimator.ofObject(
          binding.contentContainer, "backgroundColor",
          ArgbEvaluator(), Color.BLACK, Color.TRANSPARENT
        )
        animator.duration = 550
        animator.addListener(object : Animator.AnimatorListener {
          override fun onAnimationEnd(animation: Animator) = Unit
          override fun onAnimationCancel(animation: Animator) = Unit
          override fun onAnimationRepeat(animation: Animator) = Unit
          // Hides the toolbar and footer as soon as the fade begins.
          override fun onAnimationStart(animation: Animator) {
            controlsVisible = false
          }
        })
        animator.addListener(object : Animator.AnimatorListener {
          override fun onAnimationEnd(animation: Animator) {
            // Back is passed on only when no shrink-back is playing; any exception from it is
            // swallowed.
            if (!playDeintExitAnimation) {
              try {
                super@GalleryActivity.onBackPressed()
              } catch (ignored: Exception) {
              }
            }
          }

          override fun onAnimationCancel(animation: Animator) = Unit
          override fun onAnimationRepeat(animation: Animator) = Unit
          override fun onAnimationStart(animation: Animator) = Unit
        })
        animator.start()

        if (!playDeintExitAnimation) {
          // Without shrink-back, the current image moves to y = 5,000 px over 550 ms, sliding it
          // off screen while the background fades.
          pagerAdapter?.getCurrentImageView()?.animate()
            ?.y(5_000f)
            ?.setDuration(550)
            ?.start()
        }
      }
    } catch (e: Exception) {
      // Any failure in the custom exit falls back to the default back handling.
      super.onBackPressed()
    }
  }

  override val percentHeightOnScreen: Int? = null

  override val playerCenterY: Int? = null

  override fun startPlayback() {
    osnovaMediaPlayer.player?.play()
  }

  override fun stopPlayback() {
    osnovaMediaPlayer.stop()
  }

  private fun updatePageInfo(position: Int) {
    if (supportActionBar != null) {
      // The title is 1-based: position 0 in a 3-page gallery passes 1 and 3 to the format string.
      supportActionBar?.setTitle(
        String.format(
          getString(R.string.osnova_common_of),
          position + 1,
          pagerAdapter?.items?.size
        )
      )
    }

    // getItem reads the adapter's fragment list, not the SparseArray, so it also works for pages
    // not yet created.
    val currentFragment = pagerAdapter?.getItem(position) as? GalleryFragment
    val currentItem = currentFragment?.galleryItem

    val currentPagerItem = (pagerAdapter?.getItem(position) as? GalleryFragment)
    val imageItem = currentPagerItem?.galleryItem

    // The caption and its scroll container appear only for a non-empty overview, and the seek bar
    // only for MP4 or GIF items.
    with(binding.titleTextView) {
      renderTextWithDefaults(currentItem?.overview, true, false, delayedAction)
      visibility = if (imageItem?.overview.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    binding.scrollLayout.visibility = if (imageItem?.overview.isNullOrEmpty()) View.GONE else View.VISIBLE

    binding.seekBarView.visibility = if (currentItem?.isGif == true || currentItem?.isMP4 == true) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  // Page Change Listener
  private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
    // Keeps currentPosition in step for finish and back handling, then refreshes the page info.
    override fun onPageSelected(position: Int) {
      currentPosition = position
      updatePageInfo(position)
    }
  }

  /**
   * Passed as the action for the caption text; each call flips the visibility of the toolbar and
   * footer.
   */
  private val delayedAction: () -> Unit = {
    controlsVisible = !controlsVisible
  }

  /**
   * Source view geometry read from the Intent extras in onCreate and used by
   * StartTransitionPreDrawListener to place the image at its starting point.
   */
  data class ImageViewData(
    val coverUrl: String?,
    val imageScreenLocationX: Int,
    val imageScreenLocationY: Int,
    val imageViewWidth: Int,
    val imageViewHeight: Int,
    val imageViewScaleTypeOrdinal: Int,
    val imageWidth: Int,
    val imageHeight: Int,
  )

  /**
   * Start and end geometry recorded when the image enter animation begins; onBackPressed reads
   * only the start position, size and scale type to animate back.
   */
  data class AnimationData(
    val startX: Int,
    val startY: Int,

    val startHeight: Int,
    val startWidth: Float,
    val startCenterX: Int,
    val startCenterY: Int,

    val endX: Int,
    val endY: Int,
    val endHeight: Float,
    val endWidth: Float,
    val endScale: Float,

    val startScaleTypeOrdinal: Int,
  )

  /**
   * Passed between screens as a Parcelable extra; items are matched by link when the start page is
   * chosen.
   */
  @Parcelize
  data class GalleryItem(
    val link: String? = "http://null",
    val originalUrl: String? = "http://null",
    val overview: String? = "",
    val isGif: Boolean = false,
    val isMP4: Boolean = false,
    val width: Int? = null,
    val height: Int? = null
  ) : Parcelable {
    companion object {
      fun fromMediaItem(item: MediaItem?): GalleryItem {
        return GalleryItem(
          if (item?.url.isNullOrEmpty()) "https://null" else item?.url.toString(),
          item?.originalUrl,
          item?.overview,
          item?.thumb?.type == "gif",
          item?.thumb?.type == "mp4",
          item?.thumb?.width,
          item?.thumb?.height
        )
      }
    }
  }

  /**
   * Serves one fragment per page and stores each created fragment by position, so the current
   * page's views can be reached.
   */
  private inner class PagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
    val fragments = SparseArray<Fragment>()
    var items: List<BaseFragment> = emptyList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment = items[position]

    override fun getPageTitle(position: Int) = (position).toString() + " из " + items.size

    override fun setPrimaryItem(container: View, position: Int, item: Any) {
    }

    override fun finishUpdate(container: View) {
    }

    /**
     * Records whatever fragment the base class returns, including a restored one, under its
     * position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val fragment = super.instantiateItem(container, position) as Fragment
      fragments.put(position, fragment)
      return fragment
    }

    /**
     * Null when the current page's fragment has not been created yet or its binding is null.
     */
    fun getCurrentImageView(): TouchImageView? =
      (fragments.get(binding.viewPager.currentItem) as GalleryFragment?)?.binding?.touchImageView
  }

  companion object {
    const val ARG_IMAGE = "image"
    const val ARG_IMAGES = "images"
    const val ARG_IMAGE_COVER_URL = "ARG_IMAGE_COVER_URL"
    const val ARG_IMAGE_VIEW_SCREEN_LOCATION_X = "ARG_IMAGE_VIEW_SCREEN_LOCATION_X"
    const val ARG_IMAGE_VIEW_SCREEN_LOCATION_Y = "ARG_IMAGE_VIEW_SCREEN_LOCATION_Y"
    const val ARG_IMAGE_VIEW_WIDTH = "ARG_IMAGE_VIEW_WIDTH"
    const val ARG_IMAGE_VIEW_HEIGHT = "ARG_IMAGE_VIEW_HEIGHT"
    const val ARG_IMAGE_VIEW_SCALE_TYPE = "ARG_IMAGE_VIEW_SCALE_TYPE"
    const val ARG_IMAGE_WIDTH = "ARG_IMAGE_WIDTH"
    const val ARG_IMAGE_HEIGHT = "ARG_IMAGE_HEIGHT"

    /**
     * Passes only the item and a one-item list, so the gallery has one page and no geometry
     * extras, which skips the image enter animation.
     */
    fun start(context: Context, imageLink: GalleryItem) {
      Intent(context, GalleryActivity::class.java)
        .putExtras(
          bundleOf(
            ARG_IMAGE to imageLink,
            ARG_IMAGES to listOf(imageLink),
          )
        )
        .also(context::startActivity)
    }
  }
}
