/*
 * Shows a dialog in which a single radio group picks both the default feed and, for the My feed,
 * its sort order. The view model's sortingConfiguration flow decides which button is checked.
 * Every check change goes back through submitCheckedIdEvent, whether it comes from the user or
 * from that flow. The starting ids come from the navigation arguments and reach the view model at
 * the end of onViewCreated. Confirm asks the view model to publish the configuration and then
 * closes; cancel only closes.
 */
package ru.galnelio.osnova.mvvm.preference.feedbydefault

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicActiveRadioButtonColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogFragmentFeedByDefaultBinding

@AndroidEntryPoint(DialogFragment::class)
class PreferencesFeedByDefaultDialog : Hilt_PreferencesFeedByDefaultDialog() {

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads below assume a live view.
     */
    private var binding: DialogFragmentFeedByDefaultBinding? = null

    private val navArgs: PreferencesFeedByDefaultDialogArgs by navArgs()

    // The view model is scoped to the navigation graph passed in the arguments
    internal val viewModel: PreferencesFeedByDefaultViewModel by lazy {
        // Built inside lazy because navArgs can only be read once the fragment has its arguments,
        // so the graph id is resolved on first access rather than at construction.
        val viewModel: PreferencesFeedByDefaultViewModel by navGraphViewModels(navArgs.ownerNavGraphId)
        viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentFeedByDefaultBinding.inflate(inflater)

        // A transparent window background means only the inflated layout's own drawing shows, not
        // the dialog's default frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RadioGroup.check also fires this listener, so selections applied from sortingConfiguration
        // are submitted back to the view model too.
        binding!!.feedGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.submitCheckedIdEvent(checkedId)
        }

        binding!!.feedMyByDateType.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.feedMyByRatingType.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.feedNewType.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.feedPopularType.applyDynamicActiveRadioButtonColor(dynamicColors)

        binding!!.cancelButton.setOnClickListener {
            findNavController().popBackStack()
        }
        // Publishing happens before popping; cancel skips it and just closes.
        binding!!.confirmButton.setOnClickListener {
            viewModel.notifyAboutChangingFeedSortingConfiguration()
            findNavController().popBackStack()
        }
        binding!!.confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding!!.cancelButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below STARTED and relaunched each
            // time it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.sortingConfiguration.collect { config ->
                        binding!!.feedGroup.check(
                            when (config.myFeedSortingType) {
                                // Maps the configuration to one button id, and the sort type
                                // matters only for My: (My, Rating) gives feed_my_by_rating_type,
                                // while (Popular, Rating) gives feed_popular_type.
                                MyFeedSortingType.Date -> R.id.feed_my_by_date_type
                                MyFeedSortingType.Rating -> R.id.feed_my_by_rating_type
                            }.let { myFeedTypeId ->
                                when (config.feedByDefaultType) {
                                    FeedByDefaultType.Popular -> R.id.feed_popular_type
                                    FeedByDefaultType.New -> R.id.feed_new_type
                                    FeedByDefaultType.My -> myFeedTypeId
                                }
                            }
                        )
                    }
                }
            }
        }

        // Runs after the listener and collector are set up; the collector itself begins only once
        // the view reaches STARTED.
        viewModel.initWithDefaultFeedAndSortingIds(
            defaultFeedId = navArgs.defaultFeedTypeId,
            defaultSortingId = navArgs.myFeedSortingTypeId,
        )
    }
}
