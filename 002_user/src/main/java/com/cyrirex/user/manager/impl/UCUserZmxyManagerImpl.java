/*
 * Wraps a DefaultZhimaClient gateway and two DAOs for a user's identity authorization and score
 * data. Authorization starts with generateZmxyAuthUrl, which builds a redirect URL carrying an
 * encoded state. The signed callback is decrypted and checked by checkSignAndResolveResult, and
 * the open id it yields feeds getZmxyScoreByOpenId and getAuthStatusByOpenId. Rain scores are
 * looked up by mobile number: getRainScore reads the stored score first and only on a miss calls
 * the gateway and saves the result. Gateway ZhimaApiExceptions are logged and turned into null, or
 * into true for the authorization query, rather than thrown.
 */
package com.cyrirex.user.manager.impl;

import com.antgroup.zmxy.openplatform.api.DefaultZhimaClient;
import com.antgroup.zmxy.openplatform.api.ZhimaApiException;
import com.antgroup.zmxy.openplatform.api.domain.RAINInfoCodeElement;
import com.antgroup.zmxy.openplatform.api.internal.util.RSACoderUtil;
import com.antgroup.zmxy.openplatform.api.request.ZhimaAuthInfoAuthorizeRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaAuthInfoAuthqueryRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCreditMobileRainGetRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCreditScoreGetRequest;
import com.antgroup.zmxy.openplatform.api.response.ZhimaAuthInfoAuthqueryResponse;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCreditMobileRainGetResponse;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCreditScoreGetResponse;
import com.cyrirex.annotation.CacheData;
import com.cyrirex.common.utils.Tf8DateUtils;
import com.cyrirex.user.dao.UCUserRainScoreDAO;
import com.cyrirex.user.dao.UCUserZmxyDAO;
import com.cyrirex.user.domain.zmxy.UserRainScore;
import com.cyrirex.user.domain.zmxy.UserZmxy;
import com.cyrirex.user.manager.UCUserZmxyManager;
import com.cyrirex.user.model.zmxy.RainScoreInfoCode;
import com.cyrirex.user.model.zmxy.RainScoreResult;
import com.cyrirex.user.model.zmxy.ZmxyAuthResult;
import com.cyrirex.user.utils.CacheDateRefresh;
import com.cyrirex.user.utils.Refreshable;
import com.cyrirex.user.utils.UCZmxyHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;

public class UCUserZmxyManagerImpl implements UCUserZmxyManager {

    private final Log log = LogFactory.getLog(UCUserZmxyManagerImpl.class);

    @Autowired
    private UCUserZmxyDAO uCUserZmxyDAO;

    @Autowired
    private UCUserRainScoreDAO uCUserRainScoreDAO;

    /**
     * Connection settings injected through the setters and read on every gateway call, since each
     * call builds a new client from them; privateKey also decrypts callbacks and zhimaPublicKey
     * verifies their signatures.
     */
    private String gatewayUrl;
    private String appId;
    private String privateKey;
    private String zhimaPublicKey;
    /**
     * Value returned by getLastTimeUpdateTime; null until refreshLastTimeUpdateTime first runs.
     */
    private Date updateTime = null;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setZhimaPublicKey(String zhimaPublicKey) {
        this.zhimaPublicKey = zhimaPublicKey;
    }

    /**
     * The PC and H5 channels are picked by each method's isMobile flag; the API channel is used
     * only by the rain-score request.
     */
    private final String Channel_PC = "apppc";
    private final String Channel_H5 = "app";
    private final String Channel_API = "api";

    private final String Platform = "zmop";

    /**
     * The authorize request identifies the user by ID card, the authorization query by open id.
     */
    private final String IdentityType_OPENID = "0";
    private final String IdentityType_ID_CARD = "2";

    private final String AuthCode_PC = "M_APPPC_CERT"; // PC
    private final String AuthCode_H5 = "M_H5"; // H5

    /**
     * Builds a new client per call; no client is kept or shared between calls.
     */
    private DefaultZhimaClient getDefaultZhimaClient() {
        return new DefaultZhimaClient(gatewayUrl, appId, privateKey, zhimaPublicKey);
    }

    public String generateZmxyAuthUrl(long userId, String name, String certNo, boolean isMobile) {
        ZhimaAuthInfoAuthorizeRequest req = new ZhimaAuthInfoAuthorizeRequest();
        req.setChannel(isMobile ? Channel_H5 : Channel_PC);
        req.setIdentityType(IdentityType_ID_CARD);
        String identityParam = "{\"certNo\":\"" + certNo + "\",\"certType\":\"IDENTITY_CARD\", \"name\":\"" + name + "\"}";
        req.setIdentityParam(identityParam);

        String authCode = isMobile ? AuthCode_H5 : AuthCode_PC;
        // The state is built by UCZmxyHelper from userId, name, certNo and a callback address that
        // includes userId; checkSignAndResolveResult later turns it back into a ZmxyAuthResult
        // field through resolveZmxyStateFromState.
        String state = UCZmxyHelper.createZmxyState(userId, "http://m.portal.example/showUserZmxyLevel?from=callback&userId="+userId,
        		name,certNo);
        String bizParams = "{\"auth_code\":\"" + authCode + "\",\"state\":\"" + state + "\"}";
        req.setBizParams(bizParams);

        DefaultZhimaClient client = getDefaultZhimaClient();
        try {
            return client.generatePageRedirectInvokeUrl(req);
        } catch (ZhimaApiException e) {
            log.error("[generateZmxyAuthUrl],", e);
        }
        // Reached only after a ZhimaApiException, which has been logged.
        return null;
    }

    /**
     * Returns the gateway's score string for the open id, or null when the call throws
     * ZhimaApiException.
     */
    public String getZmxyScoreByOpenId(String openId) {
        ZhimaCreditScoreGetRequest req = new ZhimaCreditScoreGetRequest();
        req.setProductCode("w1010100100000000001");
        req.setOpenId(openId);

        DefaultZhimaClient client = getDefaultZhimaClient();
        ZhimaCreditScoreGetResponse resp = null;
        try {
            resp = client.execute(req);
        } catch (ZhimaApiException e) {
            log.error("[getZmxyScoreByOpenId],", e);
            return null;
        }

        return resp.getZmScore();
    }

    /**
     * params is decrypted with our private key, the signature is checked over the decrypted UTF-8
     * text with the gateway's public key, and only then is the query string parsed. Returns null
     * when verification fails or any exception is raised.
     */
    public ZmxyAuthResult checkSignAndResolveResult(String params, String sign) {
        try {
            String pairs = RSACoderUtil.decrypt(params, privateKey, "UTF-8");
            boolean valid = RSACoderUtil.verify(pairs.getBytes("UTF-8"), zhimaPublicKey, sign);
            if (valid) {
                log.error("[checkSignAndResolveResult]pairs=" + pairs);
                JSONObject resultJson = new JSONObject();

                // A name=value piece is kept only if splitting on = gives exactly two parts, and
                // its value is URL-decoded. For success=true&error_code= the first piece becomes
                // success -> true, while error_code= splits to one part and is dropped, as is any
                // raw value containing =.
                for (String nameValue : pairs.split("&")) {
                    if (nameValue != null) {
                        String[] pair = nameValue.split("=");
                        if (pair != null && pair.length == 2) {
                            resultJson.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
                        }
                    }
                }

                ZmxyAuthResult zmxyAuthResult = new ZmxyAuthResult();
                // Keys absent from the callback come back from optString as an empty string and
                // from optBoolean as false.
                zmxyAuthResult.setOpen_id(resultJson.optString("open_id"));
                zmxyAuthResult.setApp_id(resultJson.optString("app_id"));
                zmxyAuthResult.setError_code(resultJson.optString("error_code"));
                zmxyAuthResult.setError_message(resultJson.optString("error_message"));
                zmxyAuthResult.setSuccess(resultJson.optBoolean("success"));
                zmxyAuthResult.setState(resultJson.optString("state"));
                zmxyAuthResult.setZmxyState(UCZmxyHelper.resolveZmxyStateFromState(resultJson.optString("state")));

                log.error("[checkSignAndResolveResult]ZmxyAuthResult,"+resultJson);
                return zmxyAuthResult;
            } else {
                log.error("[checkSignAndResolveResult]error,params=" + params + ",sign=" + sign);
            }
        } catch (Exception e) {
            log.error("[checkSignAndResolveResult]error,", e);
        }
        return null;
    }

    /**
     * Only a successful response returns its authorized flag; an exception, a null response or an
     * unsuccessful response all give true.
     */
    public boolean getAuthStatusByOpenId(String openId, boolean isMobile) {
        ZhimaAuthInfoAuthqueryRequest req = new ZhimaAuthInfoAuthqueryRequest();
        req.setChannel(isMobile ? Channel_H5 : Channel_PC);
        req.setPlatform(Platform);
        req.setIdentityType(IdentityType_OPENID);
        String identityParam = "{\"openId\":\"" + openId + "\"}";
        req.setIdentityParam(identityParam);

        DefaultZhimaClient client = getDefaultZhimaClient();
        ZhimaAuthInfoAuthqueryResponse resp = null;
        try {
            resp = client.execute(req);
            if (resp == null || !resp.isSuccess()) {
                return true;
            } else {
                return resp.getAuthorized();
            }
        } catch (ZhimaApiException e) {
            log.error("[getAuthStatusByOpenId],", e);
        }

        return true;
    }

    public void saveUserZmxy(UserZmxy userZmxy) {
        uCUserZmxyDAO.saveUserZmxy(userZmxy);
    }

    public void updateUserZmxy(UserZmxy userZmxy) {
        uCUserZmxyDAO.updateUserZmxy(userZmxy);
    }

    public void disableUserZmxyById(long id) {
        uCUserZmxyDAO.disableUserZmxyById(id);
    }

    public UserZmxy getUserZmxyByUserId(long userId) {
        return uCUserZmxyDAO.getUserZmxyByUserId(userId);
    }

    public UserZmxy getUserZmxyByIdCardNo(String idcardNo) {
        return uCUserZmxyDAO.getUserZmxyByIdCardNo(idcardNo);
    }

    public boolean usedIdCardNoByOthers(String idCardNo, long userId) {
        return uCUserZmxyDAO.usedIdCardNoByOthers(idCardNo, userId);
    }

    public List<UserZmxy> findAuthorizedUserZmxyWithPage(long lastId, int pageSize) {
        return uCUserZmxyDAO.findAuthorizedUserZmxyWithPage(lastId, pageSize);
    }

	/**
	 * Copies the score and any info codes into a RainScoreResult; returns null when the call
	 * throws or the response is null or unsuccessful.
	 */
	public RainScoreResult getRainScoreByMobile(String mobile) {
		ZhimaCreditMobileRainGetRequest req = new ZhimaCreditMobileRainGetRequest();
		req.setChannel(Channel_API);
		req.setPlatform(Platform);
		req.setProductCode("w1010100000000000105");
		
		// The current time as yyyyMMddHHmmssSSS (17 digits), then 00, then the mobile number, so
		// an 11-digit mobile gives a 30-character id.
		String transactionId = Tf8DateUtils.getCurrentDateStr("yyyyMMddHHmmssSSS")+"00"+mobile;
		req.setTransactionId(transactionId);
		req.setMobile(mobile);
		
		// Same four settings getDefaultZhimaClient uses.
		DefaultZhimaClient client = new DefaultZhimaClient(gatewayUrl, appId, privateKey, zhimaPublicKey);
		
		ZhimaCreditMobileRainGetResponse resp = null;
		try {
			resp = client.execute(req);
        } catch (ZhimaApiException e) {
            log.error("[getRainScoreByMobile],", e);
        }
		
		if(null != resp && resp.isSuccess()) {
			RainScoreResult result = new RainScoreResult();
			result.setMobile(mobile);
			result.setScore(resp.getRainScore());
			// When the response has no info codes, infoCodes is left unset on the result.
			if(!CollectionUtils.isEmpty(resp.getInfoCodes())) {
				List<RainScoreInfoCode> infoCodes = new ArrayList<RainScoreInfoCode>(resp.getInfoCodes().size());
				for(RAINInfoCodeElement ele : resp.getInfoCodes()) {
					RainScoreInfoCode infoCode = new RainScoreInfoCode();
					infoCode.setCode(ele.getCode());
					infoCode.setName(ele.getName());
					infoCode.setDescription(ele.getDescription());
					infoCodes.add(infoCode);
				}
				result.setInfoCodes(infoCodes);
			}
	      
			return result;
		}
		return null;
	}

	public void addUserRainScore(UserRainScore userRainScore) {
		uCUserRainScoreDAO.addUserRainScore(userRainScore);
	}

	public List<UserRainScore> getRainScoreListByPage(Long id, int size) {
		return uCUserRainScoreDAO.getRainScoreListByPage(id, size);
	}

	public void updateRainScoreById(long id, int score) {
		uCUserRainScoreDAO.updateRainScoreById(id, score);
	}

	/**
	 * Only when no stored row exists for the mobile is the gateway queried, and a successful
	 * result is saved before its score is returned. A failed query stores nothing, so the next
	 * call queries again; null when neither source has a score.
	 */
	public Long getRainScore(String mobile) {
		UserRainScore userRainScore = uCUserRainScoreDAO.getRainScoreByMobile(mobile);
		if(userRainScore != null) {
			return userRainScore.getScore();
		}
		RainScoreResult result = getRainScoreByMobile(mobile);
		if(result != null) {
			UserRainScore rainScore = new UserRainScore();
			rainScore.setMobile(mobile);
			rainScore.setScore(result.getScore());
			uCUserRainScoreDAO.addUserRainScore(rainScore);
			return result.getScore();
		}
		return null;
	}


	@CacheData
	public Date getLastTimeUpdateTime() {
		return updateTime;
	}

	/**
	 * A null argument is replaced by the time one day before now, so a call at noon stores noon of
	 * the previous day. The field is assigned before the refresh callback runs, so the re-invoked
	 * getter returns the new value.
	 */
	public void refreshLastTimeUpdateTime(Date updateTime) {
		if(updateTime == null) {
			updateTime = getDefLastTimeUpdateTime();
		}
		this.updateTime = updateTime;
		// The callback goes through AopContext.currentProxy() so the @CacheData handling applies;
		// a direct call would bypass the proxy.
		new CacheDateRefresh().refreshCacheDate(new Refreshable() {
			@Override
			public void refresh() {
				((UCUserZmxyManagerImpl) AopContext.currentProxy()).getLastTimeUpdateTime();
			}
		});
	}
	
	/**
	 * Calendar.add rolls across month and year boundaries, so the first day of a year gives the
	 * last day of the previous one.
	 */
	private Date getDefLastTimeUpdateTime() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -1);
		return cal.getTime();
	}

	/**
	 * Creation time of the row the DAO returns as the latest, or null when it returns none.
	 */
	public Date getRainScoreLastCreateTime() {
		UserRainScore score = uCUserRainScoreDAO.getRainScoreLastCreateTime();
		if(score != null) {
			return score.getCreateTime();
		}
		return null;
	}
}
