// Stand-in XMPP side of the chat: an embedded Apache Vysper server and the agents' desk; see the class comment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.StanzaRelayBroker;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.modules.extension.xep0077_inbandreg.InBandRegistrationModule;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's XMPP side for the stand-in server: a real XMPP server (Apache Vysper, domain "localhost", in-band
 * registration, plain streams) and the agents' desk, another program in real life: each online agent of chat.json
 * and the "onoffline_server" account are logged in; they keep what they receive and answer each message that asks for
 * a receipt (property callbackmsg) with "[已收到]" and the same id. POST /admin/agent/send (agent, to, body) on a chat
 * host makes an agent send a message (text, media JSON, endSession, invite).
 */
public final class XmppDesk {
    public static final String DOMAIN = "localhost", RECEIPT = "[已收到]", SERVER_USER = "onoffline_server";
    private final XMPPServer server = new XMPPServer(DOMAIN);
    private final PlainEndpoint endpoint = new PlainEndpoint();
    private final Map<String, XMPPConnection> desks = new ConcurrentHashMap<>();
    private final Map<String, List<Message>> received = new ConcurrentHashMap<>();
    private final ExecutorService delivery = Executors.newSingleThreadExecutor();
    /** Agents that keep what they receive but answer no receipt (a test adds them). */
    public final java.util.Set<String> silent = ConcurrentHashMap.newKeySet();

    XmppDesk(JsonArray agents) {
        SmackConfiguration.setPacketReplyTimeout(30000); // a loaded machine answers slowly
        try {
            MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
            server.setStorageProviderRegistry(storage);
            // Vysper wants a TLS context even when no stream uses it: an empty key store does
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ks.store(out, "none".toCharArray());
            server.setTLSCertificateInfo(new ByteArrayInputStream(out.toByteArray()), "none");
            server.addEndpoint(endpoint);
            server.start();
            // Vysper hands each stanza for a local client to a pool of 10 threads, so an agent's messages overtook one
            // another on their way to the visitor; one delivery thread keeps them in the order sent
            Field internal = StanzaRelayBroker.class.getDeclaredField("internalRelay"), executor = DeliveringInternalInboundStanzaRelay.class.getDeclaredField("executor");
            internal.setAccessible(true);
            executor.setAccessible(true);
            executor.set(internal.get(server.getServerRuntimeContext().getStanzaRelay()), delivery);
            server.addModule(new InBandRegistrationModule());
            AccountManagement accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
            for (JsonElement e : agents) {
                JsonObject a = e.getAsJsonObject();
                String id = a.get("openfireId").getAsString();
                accounts.addUser(EntityImpl.parse(id + "@" + DOMAIN), id);
                if ("1".equals(a.get("online").getAsString())) desk(id);
            }
            accounts.addUser(EntityImpl.parse(SERVER_USER + "@" + DOMAIN), SERVER_USER);
            desk(SERVER_USER);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return endpoint.acceptor.getLocalAddress().getPort();
    }

    void stop() {
        desks.values().forEach(XMPPConnection::disconnect);
        server.stop();
        delivery.shutdownNow();
    }

    /** The messages the account (agent openfireId or onoffline_server) has received, oldest first. */
    public List<Message> received(String account) {
        return received.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>());
    }

    /**
     * The agent sends body to the visitor (bare id), as a chat message, at the address the visitor last wrote from
     * (the server delivers no bare-address chat to a client); returns its id.
     */
    public String send(String agent, String to, String body) {
        String jid = received(agent).stream().map(Message::getFrom).filter(f -> f.startsWith(to + "@")).reduce((x, y) -> y).orElse(to + "@" + DOMAIN);
        Message m = new Message(jid, Message.Type.chat);
        m.setBody(body);
        desks.get(agent).sendPacket(m);
        return m.getPacketID();
    }

    JsonObject admin(StandInServer.Req r) {
        if (!desks.containsKey(r.get("agent"))) return ChatDesk.fail("客服不在线");
        JsonObject out = new JsonObject();
        out.addProperty("id", send(r.get("agent"), r.get("to"), r.get("body")));
        return out;
    }

    private void desk(String id) throws Exception {
        ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", port(), DOMAIN);
        cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection c = new XMPPConnection(cfg);
        c.connect();
        c.login(id, id, "desk");
        c.addPacketListener(p -> {
            Message m = (Message) p;
            if (m.getBody() == null) return;
            received(id).add(m);
            if (m.getProperty("callbackmsg") != null && !silent.contains(id)) {
                Message r = new Message(m.getFrom(), Message.Type.chat);
                r.setPacketID(m.getPacketID());
                r.setBody(RECEIPT);
                c.sendPacket(r);
            }
        }, new PacketTypeFilter(Message.class));
        desks.put(id, c);
    }

    /**
     * Vysper 0.7 offers SASL only on a TLS stream; the app's client speaks plain XMPP, so each new stream is
     * marked as already secured before its first stanza.
     */
    private static final class PlainEndpoint implements Endpoint {
        private ServerRuntimeContext context;
        private NioSocketAcceptor acceptor;

        @Override
        public void setServerRuntimeContext(ServerRuntimeContext context) {
            this.context = context;
        }

        @Override
        public void start() throws java.io.IOException {
            acceptor = new NioSocketAcceptor();
            DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
            chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
            chain.addLast("plain", new IoFilterAdapter() {
                @Override
                public void messageReceived(NextFilter next, IoSession session, Object message) throws Exception {
                    SessionStateHolder h = (SessionStateHolder) session.getAttribute(XmppIoHandlerAdapter.ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER);
                    if (h != null && h.getState() == SessionState.INITIATED) h.setState(SessionState.ENCRYPTED);
                    next.messageReceived(session, message);
                }
            });
            acceptor.setFilterChainBuilder(chain);
            // Vysper's own processor runs each stanza on a shared pool, so a session's stanzas may overtake one
            // another (a bind answer written before the restarted stream's header is marked written gets a second
            // <?xml?> header); here each session's stanzas are handled in order on its own I/O thread
            final ProtocolWorker worker = new ProtocolWorker();
            XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
                @Override
                public void messageReceived(IoSession session, Object message) throws Exception {
                    if (!(message instanceof Stanza)) super.messageReceived(session, message);
                    else worker.processStanza(context, (SessionContext) session.getAttribute(ATTRIBUTE_VYSPER_SESSION), (Stanza) message,
                            (SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER));
                }
            };
            handler.setServerRuntimeContext(context);
            acceptor.setHandler(handler);
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void stop() {
            acceptor.unbind();
            acceptor.dispose();
        }
    }
}
