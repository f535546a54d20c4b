/*
 * Sends each payment request to the server as a binary TLV-encoded POST body and decodes the reply
 * into the matching response bean. Every public method copies the user agent, user code and
 * session id from an OrderBean into a request bean, adds its own fields, and passes it to
 * postMethod with the base URL plus an endpoint name and the expected response class. postMethod
 * gives null for any transport failure or non-200 HTTP status, so callers then check the body's
 * own response code against 200. The methods differ in whether a reply with a bad body code is
 * returned to the caller or replaced by null.
 */
package com.pelterel.jolopay.httpconnect;

import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.bean.CheckOrderReq;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.DirectPayReq;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.bean.GetPayAccountReq;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.GetPayChannelsReq;
import com.pelterel.jolopay.bean.GetPayChannelsResp;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Keeps no mutable state shared between calls; each request builds its own encoder, decoder and
 * connection.
 */
public class HttpConnect {

    private static String TAG = "HttpConnect";

    /**
     * 连接超时
     */
    private static final int TIMEOUT_CONNECTION = 20000;
    /**
     * socket超时
     */
    private static final int TIMEOUT_SOCKET = 15000;

    /**
     * Used as both the connect and the read timeout in postMethod, in milliseconds, so one stalled
     * request can hold its calling thread for up to 60 seconds in each phase.
     */
    private static final int MAX_TIMEOUT_TIME = 60000;

    /**
     * Sent in Accept-Encoding, then compared case-insensitively with the reply's Content-Encoding
     * to decide whether the body must be unzipped.
     */
    private static final String GZIP_ENCODING = "gzip";

    private static int RETRY_TIME = 3;

    /**
     * Set as the recharge type only when recharge is asked for a ticket recharge; otherwise that
     * request field is left untouched.
     */
    private static Byte TICKET_RECHARGE_TYPE = 2;

    /**
     * Encodes obj using its runtime class, posts the bytes to url, and decodes a 200 reply into an
     * instance built for cls. obj must not be null because obj.getClass() is called. Encoding runs
     * before the try block, so its exceptions reach the caller, while connection, I/O and decoding
     * failures are caught, printed and turned into a null result.
     */
    private static Object postMethod(final Object obj, String url, Class<?> cls) {

        BeanTLVEncoder encoder = new BeanTLVEncoder();
        byte[] bs = encoder.encode(obj,
                encoder.getEncodeContextFactory().createEncodeContext(obj.getClass(), null));
        // These bytes are both the body written below and the source of the Content-Length header,
        // so the two always match.
        byte[] data = ByteUtils.union(bs);

        Object t = null;

        try {
            URL urlObj = new URL(url);
            // The cast also holds for https URLs, since the HTTPS connection class extends
            // HttpURLConnection.
            HttpURLConnection httpsConnection = (HttpURLConnection) urlObj.openConnection();

            httpsConnection.setReadTimeout(MAX_TIMEOUT_TIME);
            httpsConnection.setConnectTimeout(MAX_TIMEOUT_TIME);
            httpsConnection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is called, or writing the body fails.
            httpsConnection.setDoInput(true);
            httpsConnection.setDoOutput(true);
            httpsConnection.setUseCaches(false);
            httpsConnection.setRequestProperty("Content-Type", "application/x-tar");// 设置发送的格式
            httpsConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            httpsConnection.setRequestProperty("Accept-Encoding", GZIP_ENCODING);
            httpsConnection.setRequestProperty("Connection", "Keep-Alive");
            httpsConnection.setRequestProperty("Charset", "UTF-8");

            // The body is written and the stream closed before the reply is read; the input stream
            // is asked for only once the whole request has gone out.
            OutputStream dos = httpsConnection.getOutputStream();
            dos.write(data);
            dos.flush();
            dos.close();
            InputStream inputStream = httpsConnection.getInputStream();

            // Any other status leaves t null, so callers cannot tell a server-side HTTP error from
            // a network failure.
            if (httpsConnection.getResponseCode() == 200) {
                // 判断否是用gzip
                String contentEncoding = httpsConnection.getContentEncoding();
                // A reply with no Content-Encoding header gives null here, and that is treated as
                // an unzipped body.
                boolean isGzip = contentEncoding != null
                        && contentEncoding.equalsIgnoreCase(GZIP_ENCODING);
                if (isGzip) {
                    GZIPInputStream gzin = new GZIPInputStream(inputStream);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 读取缓冲区
                    byte[] buffer = new byte[1024];
                    // Each read fills at most 1024 bytes and returns -1 at end of stream; for
                    // example a 2500-byte body takes at least three reads (1024, 1024, 452).
                    int offset = -1;
                    // 写入输出流
                    while ((offset = gzin.read(buffer)) != -1) {
                        baos.write(buffer, 0, offset);
                    }

                    BeanTLVDecoder decoder = new BeanTLVDecoder();
                    // The decoder gets the total byte count and the bytes, and the context built
                    // for cls decides which bean type is filled.
                    t = decoder.decode(baos.toByteArray().length, baos.toByteArray(),
                            decoder.getDecodeContextFactory().createDecodeContext(cls, null));
                } else {
                    // Same copy loop as the gzip branch, reading straight from the raw response
                    // stream.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 读取缓冲区
                    byte[] buffer = new byte[1024];
                    int offset = -1;
                    // 写入输出流
                    while ((offset = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, offset);
                    }
                    BeanTLVDecoder decoder = new BeanTLVDecoder();
                    t = decoder.decode(baos.toByteArray().length, baos.toByteArray(),
                            decoder.getDecodeContextFactory().createDecodeContext(cls, null));
                }
            }
        } catch (Exception e) {
            // Every failure that reaches here returns with t still null, which callers read as a
            // network error.
            System.err.println("异常" + e.toString());
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 获取渠道信息
     */
    public static ArrayList<PayChannel> getPayChannels(OrderBean bean, Integer paysdkType) {
        /*************** 获取支持的支付渠道信息 ********************************/
        GetPayChannelsReq getPayChannelsReq = new GetPayChannelsReq();
        // The version sent is the SDK's fixed channel version, not a value from the order, and
        // paysdkType is passed through unchanged.
        getPayChannelsReq.setPaySdkVerInt(JoloPay.PAY_CHANNEL_VERSION);
        getPayChannelsReq.setUserAgent(bean.ua);
        getPayChannelsReq.setUsercode(bean.usercode);
        getPayChannelsReq.setSessionid(bean.sessionid);
        getPayChannelsReq.setPaySdkType(paysdkType);

        GetPayChannelsResp getPayChannelsResp = (GetPayChannelsResp) HttpConnect.postMethod(
                getPayChannelsReq,
                NetworkDef.getJoloPushURL()+"getPayChannels",
                GetPayChannelsResp.class);

        // Success needs both a decoded reply and a body code of 200. A missing channel list then
        // becomes an empty one, so a non-null return always means success and null always means
        // failure.
        if (getPayChannelsResp != null
                && getPayChannelsResp.getResponseCode().intValue() == 200) {
            ArrayList<PayChannel> channels = getPayChannelsResp
                    .getPayChannelList();
            if (channels == null) {
                channels = new ArrayList<PayChannel>();
            }
            SLog.i(TAG, "getPayChannels channels= " + channels);
            return channels;

        } else {
            if (getPayChannelsResp != null) {
                SLog.i(TAG, "getPayChannels-->resp.getResponseMsg() = "
                        + getPayChannelsResp.getResponseMsg());
                SLog.i(TAG, "getPayChannels-->resp.getResponseCode() = "
                        + getPayChannelsResp.getResponseCode());
            }
            SLog.i(TAG, "getPayChannels-->getPayChannels fail");
            return null;
        }
    }

    /**
     * 获取商品详情
     */
    public static GetOrderDetailsResp getGoodsInfo(OrderBean bean) {
        /*************** 获取商品信息 ********************************/
        GetOrderDetailsReq getOrderDetailsReq = new GetOrderDetailsReq();
        // Only this request and directPay take the game code from the order bean.
        getOrderDetailsReq.setGameCode(bean.gamecode);
        getOrderDetailsReq.setUserAgent(bean.ua);
        getOrderDetailsReq.setUsercode(bean.usercode);
        getOrderDetailsReq.setSessionid(bean.sessionid);
        getOrderDetailsReq.setAmount(bean.amount);

        GetOrderDetailsResp resp = (GetOrderDetailsResp) HttpConnect.postMethod(
                getOrderDetailsReq,
                NetworkDef.getJoloPushURL()+"getOrderDetail",
                GetOrderDetailsResp.class);

        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "getGoodsInfo-->resp.getOrderDetails()" + resp.getOrderDetails());
        } else {
            if (resp != null) {
                SLog.i(TAG, "getGoodsInfo-->resp.getResponseMsg() = " + resp.getResponseMsg());
                SLog.i(TAG, "getGoodsInfo-->resp.getResponseCode() = " + resp.getResponseCode());
            }
            SLog.i(TAG, "getGoodsInfo-->getPayChannels fail");
        }
        // A reply with a non-200 body code is still returned, so callers must check the code
        // themselves; null only means no decodable 200 HTTP reply.
        return resp;
    }

    public static PayOrderResp getPayOrder(final OrderBean bean, String paychannel,
            String joloOrderString,
            String joloSign) {
        PayOrderReq payOrder = new PayOrderReq();
        payOrder.setUserAgent(bean.ua);
        payOrder.setUsercode(bean.usercode);
        payOrder.setSessionid(bean.sessionid);
        // The card number and password are sent as empty strings on this path; the order is
        // identified by the signed order string and its sign.
        payOrder.setPayChannel(paychannel);
        payOrder.setOrderString(joloOrderString);
        payOrder.setSign(joloSign);
        payOrder.setCardNo("");
        payOrder.setCardPwd("");
        payOrder.setAmount(bean.amount);

        PayOrderResp resp = (PayOrderResp) HttpConnect.postMethod(
                payOrder,
                NetworkDef.getJoloPushURL() +"payOrder",
                PayOrderResp.class);
        if (resp != null && resp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "getPayOrder-->resp orderid= " + resp.getJoloOrderId());
            SLog.i(TAG, "getPayOrder-->resp orderstring= " + resp.getOrderString());
            SLog.i(TAG, "getPayOrder-->resp.getResponseMsg() = " + resp.getResponseMsg());
        } else {
            if (resp != null) {
                SLog.i(TAG, "getPayOrder-->resp.getResponseCode() = " + resp.getResponseCode());
                SLog.i(TAG, "getPayOrder-->resp.getResponseMsg() = " + resp.getResponseMsg());
                // Clearing resp means callers only ever see a successful reply or null, and the
                // server's message on failure is only logged.
                resp = null;
            }
        }
        return resp;
    }

    /**
     * 查询订单
     */
    public static CheckOrderResp checkPayOrder(OrderBean bean, String joloOrderId) {
        CheckOrderReq checkOrderReq = new CheckOrderReq();
        checkOrderReq.setUserAgent(bean.ua);
        checkOrderReq.setUsercode(bean.usercode);
        checkOrderReq.setSessionid(bean.sessionid);
        checkOrderReq.setJoloOrderId(joloOrderId);

        CheckOrderResp checkOrderResp = (CheckOrderResp) HttpConnect.postMethod(
                checkOrderReq,
                NetworkDef.getJoloPushURL()+"checkOrder",
                CheckOrderResp.class);

        if (checkOrderResp != null
                && checkOrderResp.getResponseCode().intValue() == 200) {
            SLog.i(TAG,
                    "checkPayOrder-->resp getOrderResultString= "
                            + checkOrderResp.getOrderString());
            SLog.i(TAG, "checkPayOrder-->resp.getSign() = " + checkOrderResp.getSign());
            SLog.i(TAG,
                    "checkPayOrder-->resp.getResponseMsg() = "
                            + checkOrderResp.getResponseMsg());
        } else {
            if (checkOrderResp != null) {
                SLog.i(TAG, "checkPayOrder-->resp.getResponseCode() = "
                        + checkOrderResp.getResponseCode());
                SLog.i(TAG, "checkPayOrder-->resp.getResponseMsg() = "
                        + checkOrderResp.getResponseMsg());
            }

        }
        // Returned whatever its body code, so the caller decides whether the order check
        // succeeded.
        return checkOrderResp;
    }

    /**
     * 账户余额
     */
    public static GetPayAccountResp getAccount(OrderBean bean) {
        final GetPayAccountReq getPayAccountReq = new GetPayAccountReq();
        getPayAccountReq.setUserAgent(bean.ua);
        getPayAccountReq.setSessionid(bean.sessionid);
        getPayAccountReq.setUsercode(bean.usercode);

        GetPayAccountResp  getPayAccountResp = (GetPayAccountResp) HttpConnect
                .postMethod(getPayAccountReq,
                        NetworkDef.getJoloPushURL() +"getPayAccount",
                        GetPayAccountResp.class);
        // The code is checked for null before unboxing, so a reply without a code counts as a
        // failure.
        if (getPayAccountResp != null && getPayAccountResp.getResponseCode() != null
                && getPayAccountResp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "PayAccount = " + getPayAccountResp.getPayAccount());
            if (getPayAccountResp.getPayAccount() != null) {
                SLog.i(TAG, "gbao = " + getPayAccountResp.getPayAccount().getBalance());
            }

        } else {
            if (getPayAccountResp != null) {
                SLog.i(TAG, "ResponseMsg = " + getPayAccountResp.getResponseMsg());
                SLog.i(TAG, "ResponseCode = " + getPayAccountResp.getResponseCode());
            }
             // Every failure path ends with null, including a decoded reply whose body code is not
             // 200.
             getPayAccountResp=null;
        }
        return getPayAccountResp;
    }

    /**
     * 直接充值
     */

    public static DirectPayResp directPay(OrderBean bean, final String paychannel,
            String JoloOrderString,
            String JoloSign, String cardNo, String cardPwd, int amount,
            String ticketnumber, String couponumber) {

        DirectPayReq directPayReq = new DirectPayReq();
        directPayReq.setUserAgent(bean.ua);
        directPayReq.setSessionid(bean.sessionid);
        directPayReq.setUsercode(bean.usercode);
        directPayReq.setPayChannel(paychannel);
        directPayReq.setOrderString(JoloOrderString);
        directPayReq.setSign(JoloSign);
        // The charged amount comes from the argument rather than bean.amount, so callers choose
        // what is paid here.
        directPayReq.setAmount(amount);
        directPayReq.setCardNo(cardNo);
        directPayReq.setCardPwd(cardPwd);
        directPayReq.setGameCode(bean.gamecode);
        // Ticket and coupon numbers are passed through exactly as given.
        directPayReq.setTicketNumber(ticketnumber);
        directPayReq.setCouponNumber(couponumber);

        DirectPayResp directPayResp = (DirectPayResp) HttpConnect.postMethod(
                directPayReq,
                NetworkDef.getJoloPushURL()+"directpay",
                DirectPayResp.class);

        if (directPayResp != null
                && directPayResp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "JoloOrderId = " + directPayResp.getJoloOrderId());
        } else {
            if (directPayResp != null) {
                SLog.i(TAG, "ResponseMsg = " + directPayResp.getResponseMsg());
                SLog.i(TAG, "ResponseCode = " + directPayResp.getResponseCode());
            }
        }
        // Returned whatever its body code; null means no decodable 200 HTTP reply.
        return directPayResp;
    }

    /**
     * 充值
     */
    public static RechargeResp recharge(OrderBean bean, String paychannel,
            String JoloOrderString ,String cardNo, String cardPwd,
            int amount, boolean isTicket) {

        RechargeReq rechargeReq = new RechargeReq();
        rechargeReq.setUserAgent(bean.ua);
        rechargeReq.setSessionid(bean.sessionid);
        rechargeReq.setUsercode(bean.usercode);
        rechargeReq.setPayChannel(paychannel);
        rechargeReq.setOrderString(JoloOrderString);
        rechargeReq.setAmount(amount);
        rechargeReq.setCardNo(cardNo);
        rechargeReq.setCardPwd(cardPwd);
        // Without isTicket the request keeps the recharge type its bean holds by default.
        if (isTicket) {
            rechargeReq.setRechargeType(TICKET_RECHARGE_TYPE);
        }

        RechargeResp rechargeResp = (RechargeResp) HttpConnect.postMethod(
                rechargeReq,
                NetworkDef.getJoloPushURL()+"recharge",
                RechargeResp.class);

        if (rechargeResp != null && rechargeResp.getResponseCode().intValue() == 200) {
            SLog.i(TAG, "JoloOrderId = " + rechargeResp.getJoloOrderId());

        } else {
            if (rechargeResp != null) {
                SLog.i(TAG, "ResponseMsg = " + rechargeResp.getResponseMsg());
                SLog.i(TAG, "ResponseCode = " + rechargeResp.getResponseCode());
            }
        }
        // Returned whatever its body code; Recharge.recharge uses null versus non-200 to choose
        // between its network-error and failure callbacks.
        return rechargeResp;
    }

    /**
     * 计时券充值
     */
    public static BuyGameTicketResp TicketRecharge(OrderBean bean,
            String paychannel, String JoloOrderString, String cardNo, String cardPwd, int amount,
            String ticketcode) {
        BuyGameTicketReq buyGameTicketReq = new BuyGameTicketReq();
        buyGameTicketReq.setUserAgent(bean.ua);
        buyGameTicketReq.setSessionid(bean.sessionid);
        buyGameTicketReq.setUsercode(bean.usercode);
        buyGameTicketReq.setPayChannel(paychannel);
        buyGameTicketReq.setOrderString(JoloOrderString);
        buyGameTicketReq.setAmount(amount);
        buyGameTicketReq.setCardNo(cardNo);
        buyGameTicketReq.setCardPwd(cardPwd);
        // The game code comes from the account utility, not from bean.gamecode as in directPay.
        buyGameTicketReq.setGameCode(JoloAccoutUtil.getGameCode());
        buyGameTicketReq.setTicketCode(ticketcode);

        BuyGameTicketResp buyGameTicketResp = (BuyGameTicketResp) HttpConnect
                .postMethod(
                        buyGameTicketReq,
                        NetworkDef.getJoloPushURL() + "buygameticket",
                        BuyGameTicketResp.class);
        // There is no 200 check here; the caller judges success from the returned code, and null
        // still means no decodable 200 HTTP reply.
        if (buyGameTicketResp != null) {
            System.err.println("响应吗" + buyGameTicketResp.getResponseCode());
        }
        return buyGameTicketResp;
    }
}
