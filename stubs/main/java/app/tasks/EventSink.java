// Stand-in for a library sink that receives payload and update events by code.
package app.tasks;

import payloads.Payload;

public interface EventSink {
    void onPayload(int code, Payload payload);

    void onUpdate(int code, Update update);
}
