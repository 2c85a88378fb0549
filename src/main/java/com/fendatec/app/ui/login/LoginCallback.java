/*
 * The three outcomes of a sign-in: accepted, rejected with a server description, or a request that
 * failed.
 */
package com.fendatec.app.ui.login;

public interface LoginCallback {
   void onSuccess();

   void onFailure(String description);

   void onError();
}
