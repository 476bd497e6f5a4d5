/*
 * Function1 that takes a Bundle and gets a NavController for the stored Context from a helper. It
 * passes the Bundle to that controller's i method and returns the controller itself.
 */
package androidx.navigation.compose;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1 {

    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Bundle it = (Bundle) obj;
        NavController navController = NavHostControllerKt__NavHostController_androidKt.a(this.a);
        navController.i(it);
        return navController;
    }
}
