/*
 * Tests the user info views of UCUserInfoManager and its three ways to set a logo: from a cdn id,
 * from a file in UserCenterContext.uploadDir, or by download from the avatar address set on
 * UCUserInfoManagerImpl. Stored logos are read back from the directory named by the cdn.dir system
 * property. sizes checks the big and small url suffixes. The download tests point the address
 * either at a local HttpServer that echoes the request query or at a socket that never answers.
 */
package com.cyrirex.user.manager;

import com.cyrirex.common.cdn.PicType;
import com.cyrirex.user.UserCenterContext;
import com.cyrirex.user.manager.impl.UCUserInfoManagerImpl;
import com.cyrirex.user.model.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

import static com.cyrirex.user.manager.UCUserInfoManager.UserLogoSaveResult.*;
import static org.junit.Assert.*;

public class UserInfoTest {

    private final UCUserManager users = UserCenterContext.bean(UCUserManager.class);

    private final UCUserInfoManager info = UserCenterContext.bean(UCUserInfoManager.class);

    private long newUser(String mobile) throws Exception {
        return users.saveUserForMobileRegister(mobile, null);
    }

    private String logo(long userId) {
        return info.getUserInfoByUserId(userId).getUserLogo().getCdnId();
    }

    /**
     * A stored logo lives at cdn.dir/cdnId.
     */
    private static byte[] cdnFile(String cdnId) throws Exception {
        return Files.readAllBytes(new File(System.getProperty("cdn.dir"), cdnId).toPath());
    }

    /**
     * Expects urls ending in /cdnId_NxN.jpg; for cdn id c7.png with big 100 that is
     * "/c7.png_100x100.jpg".
     */
    private static void sizes(UserInfo userInfo, String cdnId, int big, int small) {
        assertTrue(userInfo.getUserLogo().getBigUrl().endsWith("/" + cdnId + "_" + big + "x" + big + ".jpg"));
        assertTrue(userInfo.getUserLogo().getSmallUrl().endsWith("/" + cdnId + "_" + small + "x" + small + ".jpg"));
    }

    @Test
    public void userInfoInEachFormWithItsLogoSizes() throws Exception {
        String mobile = "i" + System.nanoTime();
        long id = newUser(mobile);
        UserInfo noLogo = info.getUserInfoByUserId(id);
        // With no logo the cdn id is null, yet a small url is still supplied.
        assertNull(noLogo.getUserLogo().getCdnId());
        assertNotNull(noLogo.getUserLogo().getSmallUrl());
        // A mobile-registered user has nick mobile + "@tf8" and the bare mobile as tfbNick.
        assertEquals(mobile + "@tf8", noLogo.getUserNick());
        assertEquals(mobile, noLogo.getTfbNick());
        assertNull(info.getUserInfoByUserId(Long.MAX_VALUE));

        // User id 0 or a blank cdn id is ILLEGAL, and a later save replaces old.png.
        assertEquals(ILLEGAL, info.saveUserLogoWithCdnId(0, "c.png"));
        assertEquals(ILLEGAL, info.saveUserLogoWithCdnId(id, " "));
        assertEquals(SUCCESS, info.saveUserLogoWithCdnId(id, "old.png"));
        String cdnId = "c" + id + ".png";
        assertEquals(SUCCESS, info.saveUserLogoWithCdnId(id, cdnId));
        // Default view gives 100 and 30, the true flag gives 100 and 80, and explicit HEAD80 and
        // HEAD30 give 80 and 30.
        sizes(info.getUserInfoByUserId(id), cdnId, 100, 30);
        sizes(info.getUserInfoByUserId(id, true), cdnId, 100, 80);
        sizes(info.getUserInfoByUserId(Long.valueOf(id), PicType.HEAD80, PicType.HEAD30), cdnId, 80, 30);
        UserInfo fromUser = info.getUserInfoFromUser(users.getUserById(id), true);
        sizes(fromUser, cdnId, 100, 80);
        assertEquals(mobile, fromUser.getTfbNick());
    }

    @Test
    public void logoSavedByFileNameFromTheUploadFolder() throws Exception {
        long id = newUser("f" + System.nanoTime());
        String name = "up" + System.nanoTime();
        // The file holds the bytes of its own name, so the stored copy can be compared byte for
        // byte.
        byte[] data = name.getBytes("UTF-8");
        UserCenterContext.uploadDir.mkdirs();
        Files.write(new File(UserCenterContext.uploadDir, name + ".png").toPath(), data);
        assertEquals(SUCCESS, info.saveUserLogoWithFileName(id, name));
        String cdnId = logo(id);
        assertTrue(cdnId, cdnId.endsWith(".png"));
        assertArrayEquals(data, cdnFile(cdnId));

        // User id 0 and a blank name are ILLEGAL, while a name with no file is FAIL and leaves the
        // saved logo unchanged.
        assertEquals(ILLEGAL, info.saveUserLogoWithFileName(0, name));
        assertEquals(ILLEGAL, info.saveUserLogoWithFileName(id, " "));
        assertEquals(FAIL, info.saveUserLogoWithFileName(id, "missing" + System.nanoTime()));
        assertEquals(cdnId, logo(id));
    }

    @Test
    public void taobaoLogoDownloadedOnceFromTheAvatarAddress() throws Exception {
        // Port 0 picks any free port, and the handler answers "image " followed by the query, so
        // the stored file shows exactly what was requested.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/avatar", exchange -> {
            byte[] image = ("image " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            UserCenterContext.bean(UCUserInfoManagerImpl.class)
                    .setTaobaoAvatarUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/avatar?userId=");
            long id = newUser("t" + System.nanoTime());
            info.initTaobaoUserLogoFromUrl(id, 42);
            String cdnId = logo(id);
            assertFalse(cdnId.contains("default"));
            // The request must carry the tb user id appended to the address, then width and height
            // 100 and type sns.
            assertEquals("image userId=42&width=100&height=100&type=sns", new String(cdnFile(cdnId), "UTF-8"));
            // A second call, even with another tb user id, keeps the logo from the first download.
            info.initTaobaoUserLogoFromUrl(id, 43);
            assertEquals(cdnId, logo(id));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Bounded to a minute because the socket below never sends a byte.
     */
    @Test(timeout = 60000)
    public void taobaoLogoFallsBackWhenTheAvatarServerSendsNothing() throws Exception {
        // Nothing ever calls accept on this socket, so a request reaches it but gets no response;
        // the download must give up and the default logo must remain.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            UserCenterContext.bean(UCUserInfoManagerImpl.class)
                    .setTaobaoAvatarUrl("http://127.0.0.1:" + silent.getLocalPort() + "/avatar?userId=");
            long id = newUser("s" + System.nanoTime());
            info.initTaobaoUserLogoFromUrl(id, 42);
            assertTrue(logo(id).contains("default"));
        }
    }
}
