/*
 * Base type for the reply wrapper that MethodDispatcher builds around Flutter's result.
 */
package app.flutter;

import io.flutter.plugin.common.MethodChannel;

public abstract class DispatchResult implements MethodChannel.Result {
}
