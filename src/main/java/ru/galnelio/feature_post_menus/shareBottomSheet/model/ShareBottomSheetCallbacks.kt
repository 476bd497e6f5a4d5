package ru.galnelio.feature_post_menus.shareBottomSheet.model

/** A tap on a share sheet row hands on the row's [ShareBottomSheetState.Item.id]. */
data class ShareBottomSheetCallbacks(
    val onItemClick: (Int) -> Unit
)
