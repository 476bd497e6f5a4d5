/*
 * Rebuilds the subsite subscribers screen's navigation arguments from a Bundle. The only argument
 * is a required, non-null SubsiteSubscribersParam stored under the key "param". fromBundle first
 * sets the class loader, then checks in turn that the key is present, that the type can be stored,
 * and that the value is not null. It throws at the first check that fails.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersParam

data class SubsiteSubscribersFragmentArgs(
    val param: SubsiteSubscribersParam
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubsiteSubscribersFragmentArgs {
            // Setting the loader before any read lets the bundle unparcel SubsiteSubscribersParam
            // with this app's classes.
            bundle.classLoader = SubsiteSubscribersFragmentArgs::class.java.classLoader
            val param : SubsiteSubscribersParam
            if (bundle.containsKey("param")) {
                // SubsiteSubscribersParam implements Parcelable, so this check passes and the
                // exception branch is not reached.
                if (Parcelable::class.java.isAssignableFrom(SubsiteSubscribersParam::class.java) || Serializable::class.java.isAssignableFrom(SubsiteSubscribersParam::class.java)) {
                    // A key that is present but mapped to null is rejected here, so the args never
                    // hold a null param.
                    param = bundle.get("param") as SubsiteSubscribersParam?
                            ?: throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(SubsiteSubscribersParam::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"param\" is missing and does not have an android:defaultValue")
            }
            return SubsiteSubscribersFragmentArgs(param)
        }
        
    }
    
}
