/*
 * Fixes the OkHttp utility Callback to a result type of Object.
 */
package com.galdeto.tool;

import com.zhy.http.okhttp.callback.Callback;

public abstract class ObjectCallbackManager extends Callback<Object>
{

}
