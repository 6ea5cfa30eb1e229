// Stand-in for a Flutter plugin's stream handler that keeps the sink of its current listener.
package events;

import io.flutter.plugin.common.EventChannel;

public class EventStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink eventSink;

    @Override public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override public void onCancel(Object arguments) {
        eventSink = null;
    }
}
