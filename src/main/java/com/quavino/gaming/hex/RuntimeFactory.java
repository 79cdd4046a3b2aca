/*
 * Creates and looks up GameSession objects. getRuntime first asks the NApi cache for a gaming view
 * bound to the context. Next it checks whether the context, or its direct base context, implements
 * RuntimeProvider, and it throws otherwise.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;

public final class RuntimeFactory {
   /**
    * Each call makes a new MobileRunningContextImpl, while createDefaultRuntime makes a
    * DefaultGameRuntime.
    */
   @UiThread
   public static GameSession createRuntime() {
      return new MobileRunningContextImpl();
   }

   @NonNull
   public static GameSession getRuntime(Context context) {
      IGamingView view = NApi.getIns().getCache().getGamingView(context);
      if (view != null) {
         return view.get();
      } else if (context instanceof RuntimeFactory.RuntimeProvider) {
         return ((RuntimeFactory.RuntimeProvider)context).get();
      } else {
         // Only one wrapper layer is unwrapped, so a provider two wrappers deep leads to
         // IllegalArgumentException.
         if (context instanceof ContextWrapper) {
            context = ((ContextWrapper)context).getBaseContext();
            if (context instanceof RuntimeFactory.RuntimeProvider) {
               return ((RuntimeFactory.RuntimeProvider)context).get();
            }
         }

         throw new IllegalArgumentException("context must impl IRuntime");
      }
   }

   @Nullable
   public static IGamingView getView(Context context) {
      return NApi.getIns().getCache().getGamingView(context);
   }

   @UiThread
   public static GameSession createDefaultRuntime() {
      return new DefaultGameRuntime();
   }

   /**
    * Implemented by contexts that can hand out their own session to getRuntime.
    */
   public interface RuntimeProvider {
      @NonNull
      GameSession get();
   }
}
