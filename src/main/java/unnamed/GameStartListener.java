/*
 * Handles the reply to a wait-for-game-start request in turn-based play. A reply with a guest
 * means the game started, and it is passed to the owner listener. A reply without a guest either
 * ends the game or sends the wait again, depending on tools.mGameReconnect. The reconnect flag and
 * the terminate listener are read and changed under SKTurnBasedTools.mStateChangeLock.
 */
package unnamed;

import com.zenvovex.api.listeners.SKListenerInterface;
import com.zenvovex.api.operations.SKTurnBasedTools;
import com.zenvovex.api.responses.SKGameStartedResponse;
import com.zenvovex.api.responses.SKStatusResponse;

public class GameStartListener implements SKListenerInterface<SKGameStartedResponse> {

  final SKTurnBasedTools tools;
  final SKListenerInterface listener;

  public GameStartListener(SKTurnBasedTools tools, SKListenerInterface ownerListener) {
    this.tools = tools;
    this.listener = ownerListener;
  }

  @Override
  public void onResponse(SKGameStartedResponse response) {
    onGameStarted(response);
  }

  public void onGameStarted(SKGameStartedResponse response) {
    // This means game just started
    if (response.getGuest() != null) {
      synchronized (SKTurnBasedTools.mStateChangeLock) {
        // If a guest arrives while a terminate listener is waiting and this is not a reconnect,
        // that listener gets TERMINATE_GAME_FAILED; the reconnect flag is cleared in both cases.
        if (!tools.mGameReconnect && tools.mDeveloperTerminateListener != null) {
          tools.mDeveloperTerminateListener.onError(new SKStatusResponse(
              SKStatusResponse.eResponseStatus.TERMINATE_GAME_FAILED));
        }

        tools.mGameReconnect = false;
      }

      if (listener != null) {
        listener.onResponse(response);
      }
    } else {
      synchronized (SKTurnBasedTools.mStateChangeLock) {
        // Not reconnecting: success goes to the terminate listener, GAME_TERMINATED goes to the
        // owner, and a terminate request is sent for this game ID.
        if (!tools.mGameReconnect) {
          if (tools.mDeveloperTerminateListener != null) {
            tools.mDeveloperTerminateListener.onResponse(new SKStatusResponse(
                SKStatusResponse.eResponseStatus.SUCCESS));
          }

          if (listener != null) {
            listener.onError(new SKStatusResponse(
                    SKStatusResponse.eResponseStatus.GAME_TERMINATED));
          }

          // Terminate the game
          final Request request = RequestFactory.createTerminateGame(response.getGameId(), null);

          RequestManager.getInstance().send(request);

          return;
        }
      }

      // Don't stop waiting for game start yet. Re-transmit message
      final ResponseHandler handler = new ResponseHandler(
              SKGameStartedResponse.class, this);
      // While reconnecting, this same listener handles another wait request, so the cycle repeats
      // until a guest arrives or the reconnect flag clears.
      final Request request = RequestFactory
              .createWaitForGameStart(response.getGameId(), handler);

      RequestManager.getInstance().send(request);
    }
  }

  @Override
  public void onError(SKStatusResponse error) {
    if (listener != null) {
      listener.onError(error);
    }
  }
}
