/*
 * Wraps a native face-analysis library that is loaded when the class is first used, and adapts
 * Android bitmaps and camera images to its image type. init preinitializes the library with the
 * context, reads the host id, builds a license asset name from it and initializes the library with
 * that asset's text. fillLandmarks needs a successful init; it converts a Bitmap to grey, detects
 * at most one face and copies that face's landmark coordinates into arrays that getLandmarkX and
 * getLandmarkY read. Public methods return 0 on success and 1 on failure, and on failure they
 * leave text for LastError.
 */
package com.nortatec.android.sdkwraprocembedded;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import io.rankone.rocsdk.embedded.SWIGTYPE_p_p_char;
import io.rankone.rocsdk.embedded.SWIGTYPE_p_size_t;
import io.rankone.rocsdk.embedded.roc;
import io.rankone.rocsdk.embedded.roc_detection;
import io.rankone.rocsdk.embedded.roc_embedded_landmark;
import io.rankone.rocsdk.embedded.roc_image;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class WrapROCEmbedded
{
	private Context m_oContext;
	/**
	 * Set true only at the end of a successful init; fillLandmarks refuses to run without it, and
	 * uninit finalizes the library only when it is set.
	 */
	private boolean m_bInited = false;
	/**
	 * Raw host id string from the library, kept so the license error messages can show it.
	 */
	private String m_sAndroidID = "";
	/**
	 * Landmark coordinates from the last successful fillLandmarks, null before then and replaced
	 * on each call.
	 */
	private float[] m_fLandmarksX;
	private float[] m_fLandmarksY;
	/**
	 * Stays -1 until fillLandmarks reaches the landmarking step; after that it is the point count
	 * for the detected pose.
	 */
	private int m_iNumLandmarks = -1;
	/**
	 * Not cleared on success, so it only describes the latest failure when a method has just
	 * returned 1.
	 */
	private String m_sLastError = "";

	public String LastError()
	{
		return m_sLastError;
	}

	public WrapROCEmbedded(Context oContext)
	{
		m_oContext = oContext;
	}

	static
	{
		// Runs once, when the class is first initialized, so every roc call below finds the native
		// library loaded.
		System.loadLibrary("_roc_embedded");
	}
	/**
	 * Allocates 4 bytes per pixel for RGBA, for example 640x480 gives 1,228,800 bytes, lets the
	 * library fill them and copies them into an ARGB_8888 bitmap.
	 */
	private Bitmap toBitmap(roc_image rocImage)
	{
		byte[] rgba = new byte[4 * (int) rocImage.getWidth() * (int) rocImage.getHeight()];
		roc.roc_to_rgba(rocImage, rgba);
		Bitmap bmp = Bitmap.createBitmap((int)rocImage.getWidth(), (int)rocImage.getHeight(), Bitmap.Config.ARGB_8888);
		bmp.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
		return bmp;
	}

	private roc_image fromBitmap(Bitmap bmp)
	{
		// Sized by row bytes rather than width, so any row padding is copied too and the row
		// stride passed on matches the buffer layout.
		ByteBuffer buffer = ByteBuffer.allocate(bmp.getRowBytes() * bmp.getHeight());
		bmp.copyPixelsToBuffer(buffer);
		roc_image rtn = new roc_image();
		roc.roc_from_rgba(buffer.array(), bmp.getWidth(), bmp.getHeight(), bmp.getRowBytes(), rtn);
		return rtn;
	}

	/**
	 * Expects three planes in Y, U, V order and copies each plane's whole buffer; only the U
	 * plane's row and pixel strides are passed, so V is read with U's layout.
	 */
	private roc_image fromImage(Image image)
	{
		Image.Plane[] planes = image.getPlanes();
		Image.Plane y = planes[0], u = planes[1], v = planes[2];

		ByteBuffer yBuf = y.getBuffer(), uBuf = u.getBuffer(), vBuf = v.getBuffer();

		byte[] dst0 = new byte[yBuf.capacity()];
		yBuf.get(dst0);
		byte[] dst1 = new byte[uBuf.capacity()];
		uBuf.get(dst1);
		byte[] dst2 = new byte[vBuf.capacity()];
		vBuf.get(dst2);

		int strideY = y.getRowStride(), strideU = u.getRowStride();
		int pixelStrideU = u.getPixelStride();
		roc_image rtn = new roc_image();
		roc.roc_from_yuv(dst0, dst1, dst2,
				strideY, strideU, pixelStrideU,
				image.getWidth(), image.getHeight(),
				rtn);
		return rtn;
	}

	/**
	 * Reads the whole asset in one read into a buffer sized by available() and decodes it with the
	 * default charset; any IOException yields an empty string.
	 */
	private String readAssetFile(String sFname)
	{
		try
		{
			InputStream oInStream = m_oContext.getAssets().open(sFname);
			byte[] aBuffer = new byte[oInStream.available()];
			oInStream.read(aBuffer);
			oInStream.close();
			return new String(aBuffer);
		}
		catch (IOException ioe)
		{
			return new String();
		}
	}

	/**
	 * The library reports success as a null string and failure as error text. For example,
	 * ("minsize", "bad size") stores "minsize: bad size" and returns 1.
	 */
	private int doRocErrorCheck(String sFromFunc, String sCode)
	{
		if (sCode != null)
		{
			m_sLastError = sFromFunc + ": " + sCode;
			return 1;
		}
		return 0;
	}

	public int init()
	{
		try
		{
			if (doRocErrorCheck("preinit", roc.roc_preinitialize_android(m_oContext)) != 0)
			{
				// The star prefixes mark the failing stage: one star for preinit, two for a
				// missing license asset, three for a license the library rejects.
				m_sLastError = "* " + m_sLastError;
				return 1;
			}
			// The host id comes back through a native string reference, which is freed as soon as
			// its value has been copied into a Java string.
			SWIGTYPE_p_p_char oHostIdStrRef = roc.new_roc_string();
			roc.roc_get_host_id(oHostIdStrRef);
			m_sAndroidID = roc.roc_string_value(oHostIdStrRef);
			roc.roc_free_string(oHostIdStrRef);
			String[] aHostIdData = m_sAndroidID.split(",");
			// If that field is the only one, reading index 1 throws, and the catch below reports
			// it as an init error.
			String sAppID = aHostIdData[0]; // formatted either with Hex data, enclosed in brackets OR a JSON section named applicationID
			// if the first field is the applicationID section, use the second ([1]) field instead
			if (sAppID.contains("applicationID"))
			{
				sAppID = aHostIdData[1];
			}
			// Removing brackets and quotes leaves only the id characters. For example, a first
			// field of "[X]" gives the asset name "ROC.lic.X".
			sAppID = sAppID.replace("[", "");
			sAppID = sAppID.replace("]", "");
			sAppID = sAppID.replace("\"", "");
			String sLicFName = "ROC.lic." + sAppID;
			// Listing "" covers only the top level of the assets, so the license file must sit
			// there under that exact name.
			String[] aAssets = m_oContext.getAssets().list("");
			if (!Arrays.asList(aAssets).contains(sLicFName))
			{
				m_sLastError = "** ROC License Error: License file not found.";
				m_sLastError += System.lineSeparator() + System.lineSeparator();
				m_sLastError += "HostID: " + m_sAndroidID;
				m_sLastError += System.lineSeparator() + System.lineSeparator();
				m_sLastError += "LicenseFile: " + sLicFName;
				return 1;
			}
			// The embedded error code is turned into a string first so the same null-means-success
			// check applies.
			if (doRocErrorCheck("init w/ lic", roc.roc_embedded_error_to_string(roc.roc_embedded_initialize(readAssetFile(sLicFName)))) != 0)
			{
				m_sLastError = "*** " + m_sLastError + System.lineSeparator() + System.lineSeparator() + "HostID: " + m_sAndroidID + System.lineSeparator() + "LicenseFile: " + sLicFName;
				return 1;
			}
			m_bInited = true;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (ROC.init)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int uninit()
	{
		try
		{
			// Finalizes only after a successful init; the flag is cleared either way, so a second
			// uninit is a no-op.
			if (m_bInited)
			{
				roc.roc_embedded_finalize();
			}
			m_bInited = false;
		}
		catch (Exception e)
		{
			m_sLastError = "Error (ROC.uninit)" + e.getMessage();
			return 1;
		}
		return 0;
	}

	public int getNumLandmarks()
	{
		return m_iNumLandmarks;
	}

	public float getLandmarkX(int iIdx)
	{
		// The -1 return applies only to indexes at or beyond a known positive count; any other
		// index goes straight to the arrays.
		if ((m_iNumLandmarks > 0) && (iIdx >= m_iNumLandmarks))
		{
			return -1;
		}
		return m_fLandmarksX[iIdx];
	}

	public float getLandmarkY(int iIdx)
	{
		if ((m_iNumLandmarks > 0) && (iIdx >= m_iNumLandmarks))
		{
			return -1;
		}
		return m_fLandmarksY[iIdx];
	}

	public int fillLandmarks(Bitmap oFaceImage)
	{
		try
		{
			// must be initialized first
			if (!m_bInited)
			{
				m_sLastError = "ROC not inited";
				return 1;
			}

			// detect faces
			roc_image oROCImg = fromBitmap(oFaceImage);
			roc_image oROCImgGrey = new roc_image();
			// Detection and landmarking use only the grey image, so the colour image is freed on
			// both the failure and the success path.
			if ((doRocErrorCheck("bgr2gray", roc.roc_bgr2gray(oROCImg, oROCImgGrey))) != 0)
			{
				roc.roc_free_image(oROCImg);
				return 1;
			}
			roc.roc_free_image(oROCImg);
			// Native size_t holders must be deleted on every exit; each early return below deletes
			// the ones still alive.
			SWIGTYPE_p_size_t oMinSizeRef = roc.new_size_t();
			// The minimum face size adapts to the image's width and height, using the library's
			// suggested relative and absolute limits.
			if (doRocErrorCheck("minsize", roc.roc_adaptive_minimum_size(oROCImgGrey.getWidth(), oROCImgGrey.getHeight(), roc.ROC_SUGGESTED_RELATIVE_MIN_SIZE, roc.ROC_SUGGESTED_ABSOLUTE_MIN_SIZE, oMinSizeRef)) != 0)
			{
				roc.roc_free_image(oROCImgGrey);
				roc.delete_size_t(oMinSizeRef);
				return 1;
			}
			SWIGTYPE_p_size_t oNumFacesRef = roc.new_size_t();
			roc_detection oDetections = new roc_detection();  // contains at most 1 face
			// The 1 limits detection to one face, so oDetections holds a single entry. The face
			// count is written to oNumFacesRef.
			if (doRocErrorCheck("detectfaces", roc.roc_embedded_error_to_string(roc.roc_embedded_detect_faces(oROCImgGrey, roc.size_t_value(oMinSizeRef), 1, roc.ROC_SUGGESTED_FALSE_DETECTION_RATE, oNumFacesRef, oDetections))) != 0)
			{
				roc.roc_free_image(oROCImgGrey);
				roc.delete_size_t(oMinSizeRef);
				roc.delete_size_t(oNumFacesRef);
				return 1;
			}
			roc.delete_size_t(oMinSizeRef);
			// A count of zero ends here with a plain message, not a library error.
			if (roc.size_t_value(oNumFacesRef) != 1)
			{
				m_sLastError = "Failed to detect a face.";
				roc.roc_free_image(oROCImgGrey);
				roc.delete_size_t(oNumFacesRef);
				return 1;
			}
			roc.delete_size_t(oNumFacesRef);

			// landmark face
			m_iNumLandmarks = (int)roc.roc_num_landmarks_for_pose(oDetections.getPose());
			roc_embedded_landmark oLMarks = roc.new_roc_embedded_landmark_array(m_iNumLandmarks);
			// Only oLMarks is read afterwards; the other landmark objects are passed in and not
			// used again.
			if (doRocErrorCheck("landmarks", roc.roc_embedded_error_to_string(roc.roc_embedded_landmark_face(oROCImgGrey, oDetections, oLMarks, new roc_embedded_landmark(), new roc_embedded_landmark(), new roc_embedded_landmark(), null, null))) != 0)
			{
				roc.delete_roc_embedded_landmark_array(oLMarks);
				roc.roc_free_image(oROCImgGrey);
				return 1;
			}

			// re-pack the landmarks data since the 'oLMarks' variable is deleted
			m_fLandmarksX = new float[m_iNumLandmarks];
			m_fLandmarksY = new float[m_iNumLandmarks];
			for (int i = 0; i < m_iNumLandmarks; i++)
			{
				m_fLandmarksX[i] = roc.roc_embedded_landmark_array_getitem(oLMarks, i).getX();
				m_fLandmarksY[i] = roc.roc_embedded_landmark_array_getitem(oLMarks, i).getY();
			}
			roc.delete_roc_embedded_landmark_array(oLMarks);
			roc.roc_free_image(oROCImgGrey);
		}
		catch (Exception e)
		{
			m_sLastError = "Error (ROC.fillLandmarks)" + e.getMessage();
			return 1;
		}
		return 0;
	}
}
