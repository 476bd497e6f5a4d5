/*
 * Loads an avatar URL into the fragment's avatar view and posts false to the model's logoLoading
 * on either outcome. On success it also copies the model's current subsite with that URL as the
 * logo and passes the copy to Auth; the copy is null when the model holds no subsite.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.util.picasso.PicassoCallback

internal class SubsiteFragmentImageLoader(val fragment: SubsiteFragment): (String) -> Unit {
    override fun invoke(it: String) {
        with(fragment) {
            fragmentBinding.avatar.loadImage(it, object : PicassoCallback {
                override fun onSuccess() {
                    model.logoLoading() postEvent false

                    val subsite = model.subsite()
                        .value
                        ?.copy(logo = it)

                    Auth.getInstance().updateSubsite(subsite)
                }

                override fun onError(e: Exception) {
                    model.logoLoading() postEvent false
                }
            })
        }
    }
}
