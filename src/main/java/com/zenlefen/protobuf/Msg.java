/*
 * Msg is a protobuf envelope message built on the Wire runtime. It carries an optional int64 tag
 * plus a one-of group of ten payload fields, of which at most one may be set. Instances are
 * immutable: Builder collects values, each payload setter clears the other nine, and build() hands
 * everything to the full constructor, which rejects more than one non-null payload.
 * ProtoAdapter_Msg, exposed as ADAPTER, sizes, encodes, decodes (through Builder) and redacts
 * messages. equals, hashCode and toString cover all eleven fields plus the preserved unknown
 * fields.
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Msg extends Message<Msg, Msg.Builder> {
  /**
   * Handed to the Message superclass in every constructor call. Static initialization runs before
   * any instance exists, so it is never null there.
   */
  public static final ProtoAdapter<Msg> ADAPTER = new ProtoAdapter_Msg();

  private static final long serialVersionUID = 0L;

  /**
   * Default for field 1, but the tag field itself stays null when unset; nothing in this class
   * substitutes this constant, so callers wanting 0 must apply it themselves.
   */
  public static final Long DEFAULT_TAG = 0L;

  /**
   * Field number 1 holds a message field named tag, which is separate from the wire tag numbers.
   * It is outside the one-of group, so it may be set together with any payload.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long tag;

  /**
   * Fields 2 to 11 form the mutually exclusive payload group, each serialized by the named type's
   * ADAPTER; the constructor and the Builder setters enforce that only one is non-null.
   */
  @WireField(
      tag = 2,
      adapter = "com.zenlefen.protobuf.InternalError#ADAPTER"
  )
  public final InternalError internalError;

  @WireField(
      tag = 3,
      adapter = "com.zenlefen.protobuf.Login#ADAPTER"
  )
  public final Login login;

  @WireField(
      tag = 4,
      adapter = "com.zenlefen.protobuf.LoginResponse#ADAPTER"
  )
  public final LoginResponse loginResponse;

  @WireField(
      tag = 5,
      adapter = "com.zenlefen.protobuf.JoinGame#ADAPTER"
  )
  public final JoinGame joinGame;

  @WireField(
      tag = 6,
      adapter = "com.zenlefen.protobuf.LostConnection#ADAPTER"
  )
  public final LostConnection lostConnection;

  @WireField(
      tag = 7,
      adapter = "com.zenlefen.protobuf.GameStateUpdate#ADAPTER"
  )
  public final GameStateUpdate gameStateUpdate;

  @WireField(
      tag = 8,
      adapter = "com.zenlefen.protobuf.GameActionRequest#ADAPTER"
  )
  public final GameActionRequest gameActionRequest;

  @WireField(
      tag = 9,
      adapter = "com.zenlefen.protobuf.LeaveRoom#ADAPTER"
  )
  public final LeaveRoom leaveRoom;

  @WireField(
      tag = 10,
      adapter = "com.zenlefen.protobuf.JoinGameResponse#ADAPTER"
  )
  public final JoinGameResponse joinGameResponse;

  @WireField(
      tag = 11,
      adapter = "com.zenlefen.protobuf.RestartGameResponse#ADAPTER"
  )
  public final RestartGameResponse restartGameResponse;

  /**
   * Convenience form for messages with no unknown fields; delegates with an empty ByteString so
   * the full constructor's validation still runs.
   */
  public Msg(Long tag, InternalError internalError, Login login,
      LoginResponse loginResponse, JoinGame joinGame, LostConnection lostConnection,
      GameStateUpdate gameStateUpdate, GameActionRequest gameActionRequest,
      LeaveRoom leaveRoom, JoinGameResponse joinGameResponse,
      RestartGameResponse restartGameResponse) {
    this(tag, internalError, login, loginResponse, joinGame, lostConnection, gameStateUpdate, gameActionRequest, leaveRoom, joinGameResponse, restartGameResponse, ByteString.EMPTY);
  }

  public Msg(Long tag, InternalError internalError, Login login,
      LoginResponse loginResponse, JoinGame joinGame, LostConnection lostConnection,
      GameStateUpdate gameStateUpdate, GameActionRequest gameActionRequest,
      LeaveRoom leaveRoom, JoinGameResponse joinGameResponse,
      RestartGameResponse restartGameResponse, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The check counts only the ten payload fields; tag is excluded. For example, login and
    // joinGame both non-null give a count of 2 and throw, while all payloads null (count 0) is a
    // valid message.
    if (Internal.countNonNull(internalError, login, loginResponse, joinGame, lostConnection, gameStateUpdate, gameActionRequest, leaveRoom, joinGameResponse, restartGameResponse) > 1) {
      throw new IllegalArgumentException("at most one of internalError, login, loginResponse, joinGame, lostConnection, gameStateUpdate, gameActionRequest, leaveRoom, joinGameResponse, restartGameResponse may be non-null");
    }
    this.tag = tag;
    this.internalError = internalError;
    this.login = login;
    this.loginResponse = loginResponse;
    this.joinGame = joinGame;
    this.lostConnection = lostConnection;
    this.gameStateUpdate = gameStateUpdate;
    this.gameActionRequest = gameActionRequest;
    this.leaveRoom = leaveRoom;
    this.joinGameResponse = joinGameResponse;
    this.restartGameResponse = restartGameResponse;
  }

  /**
   * Copies fields by direct assignment rather than through the setters, so nothing is cleared. The
   * source already satisfies the one-payload rule, and carrying the unknown fields over lets an
   * edit-and-rebuild round trip keep them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tag = tag;
    builder.internalError = internalError;
    builder.login = login;
    builder.loginResponse = loginResponse;
    builder.joinGame = joinGame;
    builder.lostConnection = lostConnection;
    builder.gameStateUpdate = gameStateUpdate;
    builder.gameActionRequest = gameActionRequest;
    builder.leaveRoom = leaveRoom;
    builder.joinGameResponse = joinGameResponse;
    builder.restartGameResponse = restartGameResponse;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first, so two messages that differ only in unrecognized bytes are
   * unequal. Internal.equals treats two nulls as equal, so an unset field matches only another
   * unset field.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Msg)) return false;
    Msg o = (Msg) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tag, o.tag)
        && Internal.equals(internalError, o.internalError)
        && Internal.equals(login, o.login)
        && Internal.equals(loginResponse, o.loginResponse)
        && Internal.equals(joinGame, o.joinGame)
        && Internal.equals(lostConnection, o.lostConnection)
        && Internal.equals(gameStateUpdate, o.gameStateUpdate)
        && Internal.equals(gameActionRequest, o.gameActionRequest)
        && Internal.equals(leaveRoom, o.leaveRoom)
        && Internal.equals(joinGameResponse, o.joinGameResponse)
        && Internal.equals(restartGameResponse, o.restartGameResponse);
  }

  /**
   * Uses the hashCode field inherited from Message as a cache, where 0 means not yet computed.
   * Caching is sound because every field is final; a result that genuinely equals 0 is simply
   * recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The seed is the unknown-field bytes; each of the eleven fields then folds in as result*37
      // plus its hash, or plus 0 when null. For example, with only tag=5L set, the second step
      // yields u*37+5, and ten further multiplications by 37 follow.
      result = unknownFields().hashCode();
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      result = result * 37 + (internalError != null ? internalError.hashCode() : 0);
      result = result * 37 + (login != null ? login.hashCode() : 0);
      result = result * 37 + (loginResponse != null ? loginResponse.hashCode() : 0);
      result = result * 37 + (joinGame != null ? joinGame.hashCode() : 0);
      result = result * 37 + (lostConnection != null ? lostConnection.hashCode() : 0);
      result = result * 37 + (gameStateUpdate != null ? gameStateUpdate.hashCode() : 0);
      result = result * 37 + (gameActionRequest != null ? gameActionRequest.hashCode() : 0);
      result = result * 37 + (leaveRoom != null ? leaveRoom.hashCode() : 0);
      result = result * 37 + (joinGameResponse != null ? joinGameResponse.hashCode() : 0);
      result = result * 37 + (restartGameResponse != null ? restartGameResponse.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " separator; absent fields are omitted
    // entirely.
    StringBuilder builder = new StringBuilder();
    if (tag != null) builder.append(", tag=").append(tag);
    if (internalError != null) builder.append(", internalError=").append(internalError);
    if (login != null) builder.append(", login=").append(login);
    if (loginResponse != null) builder.append(", loginResponse=").append(loginResponse);
    if (joinGame != null) builder.append(", joinGame=").append(joinGame);
    if (lostConnection != null) builder.append(", lostConnection=").append(lostConnection);
    if (gameStateUpdate != null) builder.append(", gameStateUpdate=").append(gameStateUpdate);
    if (gameActionRequest != null) builder.append(", gameActionRequest=").append(gameActionRequest);
    if (leaveRoom != null) builder.append(", leaveRoom=").append(leaveRoom);
    if (joinGameResponse != null) builder.append(", joinGameResponse=").append(joinGameResponse);
    if (restartGameResponse != null) builder.append(", restartGameResponse=").append(restartGameResponse);
    // Overwrites the first two characters, the first separator, with "Msg{". Only tag=7 gives ",
    // tag=7" then "Msg{tag=7}". With nothing set the buffer is empty; replace clamps the end index
    // to the length, giving "Msg{}".
    return builder.replace(0, 2, "Msg{").append('}').toString();
  }

  /**
   * Mutable and not validated until build(). Its fields are public, so assigning two payload
   * fields directly bypasses the clearing setters and makes build() throw.
   */
  public static final class Builder extends Message.Builder<Msg, Builder> {
    public Long tag;

    public InternalError internalError;

    public Login login;

    public LoginResponse loginResponse;

    public JoinGame joinGame;

    public LostConnection lostConnection;

    public GameStateUpdate gameStateUpdate;

    public GameActionRequest gameActionRequest;

    public LeaveRoom leaveRoom;

    public JoinGameResponse joinGameResponse;

    public RestartGameResponse restartGameResponse;

    public Builder() {
    }

    /**
     * Sets only field 1 and leaves whichever payload is chosen untouched, so it may be called
     * before or after a payload setter.
     */
    public Builder tag(Long tag) {
      this.tag = tag;
      return this;
    }

    /**
     * Setting a payload nulls the other nine, so the last payload setter called wins. Passing null
     * clears the whole group.
     */
    public Builder internalError(InternalError internalError) {
      this.internalError = internalError;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    /**
     * Same clearing rule as every payload setter: login becomes the only payload, replacing any
     * earlier choice.
     */
    public Builder login(Login login) {
      this.login = login;
      this.internalError = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    public Builder loginResponse(LoginResponse loginResponse) {
      this.loginResponse = loginResponse;
      this.internalError = null;
      this.login = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    public Builder joinGame(JoinGame joinGame) {
      this.joinGame = joinGame;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    public Builder lostConnection(LostConnection lostConnection) {
      this.lostConnection = lostConnection;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    public Builder gameStateUpdate(GameStateUpdate gameStateUpdate) {
      this.gameStateUpdate = gameStateUpdate;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    /**
     * Like the others, this overwrites rather than merges; a previously set gameStateUpdate, for
     * instance, is discarded here.
     */
    public Builder gameActionRequest(GameActionRequest gameActionRequest) {
      this.gameActionRequest = gameActionRequest;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    public Builder leaveRoom(LeaveRoom leaveRoom) {
      this.leaveRoom = leaveRoom;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.joinGameResponse = null;
      this.restartGameResponse = null;
      return this;
    }

    public Builder joinGameResponse(JoinGameResponse joinGameResponse) {
      this.joinGameResponse = joinGameResponse;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.restartGameResponse = null;
      return this;
    }

    /**
     * Last payload setter; together the ten setters guarantee that building through them alone
     * never trips the constructor's one-payload check.
     */
    public Builder restartGameResponse(RestartGameResponse restartGameResponse) {
      this.restartGameResponse = restartGameResponse;
      this.internalError = null;
      this.login = null;
      this.loginResponse = null;
      this.joinGame = null;
      this.lostConnection = null;
      this.gameStateUpdate = null;
      this.gameActionRequest = null;
      this.leaveRoom = null;
      this.joinGameResponse = null;
      return this;
    }

    /**
     * buildUnknownFields gathers the bytes added through addUnknownField; the constructor may
     * still throw if the public fields were set directly to two payloads.
     */
    @Override
    public Msg build() {
      return new Msg(tag, internalError, login, loginResponse, joinGame, lostConnection, gameStateUpdate, gameActionRequest, leaveRoom, joinGameResponse, restartGameResponse, super.buildUnknownFields());
    }
  }

  /**
   * Declared LENGTH_DELIMITED because a Msg nested inside another message is written as a
   * length-prefixed byte block.
   */
  private static final class ProtoAdapter_Msg extends ProtoAdapter<Msg> {
    ProtoAdapter_Msg() {
      super(FieldEncoding.LENGTH_DELIMITED, Msg.class);
    }

    /**
     * Must equal the byte count encode() writes, since a length prefix for an enclosing message is
     * computed from this value. Each present field contributes its key plus its value size; for
     * example, tag=1L costs one key byte plus one varint byte, 2 bytes. Unknown fields add their
     * raw length.
     */
    @Override
    public int encodedSize(Msg value) {
      return (value.tag != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.tag) : 0)
          + (value.internalError != null ? InternalError.ADAPTER.encodedSizeWithTag(2, value.internalError) : 0)
          + (value.login != null ? Login.ADAPTER.encodedSizeWithTag(3, value.login) : 0)
          + (value.loginResponse != null ? LoginResponse.ADAPTER.encodedSizeWithTag(4, value.loginResponse) : 0)
          + (value.joinGame != null ? JoinGame.ADAPTER.encodedSizeWithTag(5, value.joinGame) : 0)
          + (value.lostConnection != null ? LostConnection.ADAPTER.encodedSizeWithTag(6, value.lostConnection) : 0)
          + (value.gameStateUpdate != null ? GameStateUpdate.ADAPTER.encodedSizeWithTag(7, value.gameStateUpdate) : 0)
          + (value.gameActionRequest != null ? GameActionRequest.ADAPTER.encodedSizeWithTag(8, value.gameActionRequest) : 0)
          + (value.leaveRoom != null ? LeaveRoom.ADAPTER.encodedSizeWithTag(9, value.leaveRoom) : 0)
          + (value.joinGameResponse != null ? JoinGameResponse.ADAPTER.encodedSizeWithTag(10, value.joinGameResponse) : 0)
          + (value.restartGameResponse != null ? RestartGameResponse.ADAPTER.encodedSizeWithTag(11, value.restartGameResponse) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Msg value) throws IOException {
      // Fields are written in ascending field-number order, skipping nulls, so an unset field
      // produces no bytes at all.
      if (value.tag != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.tag);
      if (value.internalError != null) InternalError.ADAPTER.encodeWithTag(writer, 2, value.internalError);
      if (value.login != null) Login.ADAPTER.encodeWithTag(writer, 3, value.login);
      if (value.loginResponse != null) LoginResponse.ADAPTER.encodeWithTag(writer, 4, value.loginResponse);
      if (value.joinGame != null) JoinGame.ADAPTER.encodeWithTag(writer, 5, value.joinGame);
      if (value.lostConnection != null) LostConnection.ADAPTER.encodeWithTag(writer, 6, value.lostConnection);
      if (value.gameStateUpdate != null) GameStateUpdate.ADAPTER.encodeWithTag(writer, 7, value.gameStateUpdate);
      if (value.gameActionRequest != null) GameActionRequest.ADAPTER.encodeWithTag(writer, 8, value.gameActionRequest);
      if (value.leaveRoom != null) LeaveRoom.ADAPTER.encodeWithTag(writer, 9, value.leaveRoom);
      if (value.joinGameResponse != null) JoinGameResponse.ADAPTER.encodeWithTag(writer, 10, value.joinGameResponse);
      if (value.restartGameResponse != null) RestartGameResponse.ADAPTER.encodeWithTag(writer, 11, value.restartGameResponse);
      // Unknown fields are appended verbatim after the known ones, which lets data from a newer
      // schema survive a decode-and-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Msg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage; nextTag returns -1 once this
      // message's bytes are exhausted.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated field 1 keeps only the last value decoded.
          case 1: builder.tag(ProtoAdapter.INT64.decode(reader)); break;
          // Payloads go through the clearing setters, so input carrying two payload fields keeps
          // only the later one and build() does not throw on such bytes.
          case 2: builder.internalError(InternalError.ADAPTER.decode(reader)); break;
          case 3: builder.login(Login.ADAPTER.decode(reader)); break;
          case 4: builder.loginResponse(LoginResponse.ADAPTER.decode(reader)); break;
          case 5: builder.joinGame(JoinGame.ADAPTER.decode(reader)); break;
          case 6: builder.lostConnection(LostConnection.ADAPTER.decode(reader)); break;
          case 7: builder.gameStateUpdate(GameStateUpdate.ADAPTER.decode(reader)); break;
          case 8: builder.gameActionRequest(GameActionRequest.ADAPTER.decode(reader)); break;
          case 9: builder.leaveRoom(LeaveRoom.ADAPTER.decode(reader)); break;
          case 10: builder.joinGameResponse(JoinGameResponse.ADAPTER.decode(reader)); break;
          case 11: builder.restartGameResponse(RestartGameResponse.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized numbers are read according to their wire encoding and stored, so that
            // encode() can later write them back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Works on a copy via newBuilder, so the input message is not altered.
     */
    @Override
    public Msg redact(Msg value) {
      Builder builder = value.newBuilder();
      // Each set payload is replaced by its own adapter's redacted copy; tag is not passed to any
      // redact call and is kept as it is.
      if (builder.internalError != null) builder.internalError = InternalError.ADAPTER.redact(builder.internalError);
      if (builder.login != null) builder.login = Login.ADAPTER.redact(builder.login);
      if (builder.loginResponse != null) builder.loginResponse = LoginResponse.ADAPTER.redact(builder.loginResponse);
      if (builder.joinGame != null) builder.joinGame = JoinGame.ADAPTER.redact(builder.joinGame);
      if (builder.lostConnection != null) builder.lostConnection = LostConnection.ADAPTER.redact(builder.lostConnection);
      if (builder.gameStateUpdate != null) builder.gameStateUpdate = GameStateUpdate.ADAPTER.redact(builder.gameStateUpdate);
      if (builder.gameActionRequest != null) builder.gameActionRequest = GameActionRequest.ADAPTER.redact(builder.gameActionRequest);
      if (builder.leaveRoom != null) builder.leaveRoom = LeaveRoom.ADAPTER.redact(builder.leaveRoom);
      if (builder.joinGameResponse != null) builder.joinGameResponse = JoinGameResponse.ADAPTER.redact(builder.joinGameResponse);
      if (builder.restartGameResponse != null) builder.restartGameResponse = RestartGameResponse.ADAPTER.redact(builder.restartGameResponse);
      // Unknown fields are dropped because their content cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
