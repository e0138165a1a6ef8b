package com.zenlefen.protobuf;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The action a GameActionRequest asks for. restart carries the spawn fields of the request, shoot
 * and move_direction its dx and dy.
 */
public enum GameAction implements WireEnum {
  /**
   * These numbers are what goes on the wire, so they must not be renumbered; restart is 0.
   */
  restart(0),

  speed_up(1),

  shoot(2),

  move_direction(3);

  public static final ProtoAdapter<GameAction> ADAPTER = ProtoAdapter.newEnumAdapter(GameAction.class);

  private final int value;

  GameAction(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static GameAction fromValue(int value) {
    // Numbers outside 0 to 3 give null rather than an exception.
    switch (value) {
      case 0: return restart;
      case 1: return speed_up;
      case 2: return shoot;
      case 3: return move_direction;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
