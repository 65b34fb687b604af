/*
 * Turns a directview settings object into an XML string with JAXB, optionally passing all text
 * through a configurable escape handler. Callers set the force-escape flag and may fill the
 * character-to-replacement map before calling marshal. The inner handler reads that same map for
 * every character it writes, so entries added later affect later marshal calls. Without
 * force-escape, JAXB's default escaping and unformatted output are used.
 */
package com.weltania.directview;

import com.designrule.drv6tools.common.drApplicationException;
import com.sun.xml.bind.marshaller.CharacterEscapeHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class drlDirectViewExportManager {
	
	/**
	 * When true, marshal uses formatted UTF-8 output and the custom escape handler instead of JAXB
	 * defaults.
	 */
	private boolean forceEscapeCharacters = false;
	/**
	 * Created lazily by its getter; maps each character to the exact text written in its place,
	 * and is shared with the escape handler.
	 */
	private HashMap<Character,String> escapeCharacterReplacementValues;
	private String relativeToDirectory;
	
	public String getRelativeToDirectory() {
		return relativeToDirectory;
	}

	public void setRelativeToDirectory(String relativeToDirectory) {
		this.relativeToDirectory = relativeToDirectory;
	}

	public HashMap<Character, String> getEscapeCharacterReplacementValues() {
		if(escapeCharacterReplacementValues == null)
			escapeCharacterReplacementValues = new HashMap<Character, String>();
		return escapeCharacterReplacementValues;
	}

	public void setEscapeCharacterReplacementValues(HashMap<Character, String> escapeCharacterHashMap) {
		this.escapeCharacterReplacementValues = escapeCharacterHashMap;
	}
	
	public boolean isForceEscapeCharacters() {
		return forceEscapeCharacters;
	}

	public void setForceEscapeCharacters(boolean forceEscapeCharacters) {
		this.forceEscapeCharacters = forceEscapeCharacters;
	}

	public void populateStandardEscapeCharacterList(){
		populateStandardEscapeCharacterList(null);
	}
	
	/**
	 * Adds entries to the existing map without clearing it; extra entries are put after the five
	 * standard ones, so an extra mapping for, say, '<' replaces "&lt;".
	 */
	public void populateStandardEscapeCharacterList(HashMap<Character,String> extraEscapeCharacter){
		getEscapeCharacterReplacementValues().put('\"', "&quot;");
		getEscapeCharacterReplacementValues().put('\'', "&apos;");
		getEscapeCharacterReplacementValues().put('<', "&lt;");
		getEscapeCharacterReplacementValues().put('>', "&gt;");
		getEscapeCharacterReplacementValues().put('&', "&amp;");
		
		if(extraEscapeCharacter != null && !extraEscapeCharacter.isEmpty()){
			for(Character character: extraEscapeCharacter.keySet()){
				String replacement = extraEscapeCharacter.get(character);
				getEscapeCharacterReplacementValues().put(character, replacement);
			}
		}
	}
	
	public void populateExtendedEscapeCharacterList(){
		populateExtendedEscapeCharacterList(null);
	}
	
	/**
	 * Runs the standard fill first, then puts '&' back to "&amp;" and maps newline, so an extra
	 * entry for '&' never survives here.
	 */
	public void populateExtendedEscapeCharacterList(HashMap<Character,String> extraEscapeCharacter){
		populateStandardEscapeCharacterList(extraEscapeCharacter);
		getEscapeCharacterReplacementValues().put('&', "&amp;");
		getEscapeCharacterReplacementValues().put('\n', "&#xA;");		
	}
	public String marshal(drDirectViewBaseSetting exportSetting) throws drApplicationException {
		String strXML = null;

		try {
			
			if(isForceEscapeCharacters()){
				// An empty map at this point would escape nothing, so the standard five are filled
				// in; a map with any entries is used as it is.
				if(getEscapeCharacterReplacementValues().isEmpty()){
					populateStandardEscapeCharacterList();
				}
				JAXBContext jc = JAXBContext.newInstance("com.weltania.directview");
				Marshaller m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
				m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
				// Fragment mode stops JAXB writing its own declaration, which is why a plain
				// declaration without an encoding is prepended by hand.
				m.setProperty(Marshaller.JAXB_FRAGMENT, true);
				m.setProperty(CharacterEscapeHandler.class.getName(), new drlExportCharacterEscapeHandler());
				StringWriter strWriter = new StringWriter();
				strWriter.append("<?xml version=\"1.0\"?>");
				strWriter.append("\n");
				m.marshal(exportSetting, strWriter);
				strXML = strWriter.toString();
			}else{
				JAXBContext jc = JAXBContext.newInstance("com.weltania.directview");
				Marshaller m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_FRAGMENT, true);
				StringWriter strWriter = new StringWriter();
				strWriter.append("<?xml version=\"1.0\"?>");
				strWriter.append("\n");
				m.marshal(exportSetting, strWriter);
				strXML = strWriter.toString();
			}
			return strXML;
		} catch (JAXBException jbe) {
			// JAXB failures, including an unknown context package, surface as the application's
			// exception with the original as cause.
			throw new drApplicationException("Problem occured converting to XML:" + jbe.getMessage(),jbe);

		}
	}
	public final class drlExportCharacterEscapeHandler implements
			CharacterEscapeHandler {
		public void escape(char[] buf, int start, int len, boolean isAttValue,
				Writer out) throws IOException {
			boolean isCDATA = false;
			// The CDATA test only runs when len exceeds start + 9; e.g. start 0 and len 13 for
			// "<![CDATA[x]]>" copies the first nine characters and matches the opener.
			if(len > (start + 9)){
				char [] cdataArrayChars = new char[]{'<','!','[','C','D','A','T','A','['};
				
				char [] testArrayChars = Arrays.copyOfRange(buf, start, start + 9);
				isCDATA = Arrays.equals(cdataArrayChars, testArrayChars);
			}
			
			// CDATA sections are written through unescaped
			if(isCDATA){
				for (int i = start; i < start + len; i++) {
					Character ch = buf[i];
					out.write(ch);
				}
			}else{
				
				for (int i = start; i < start + len; i++) {
					Character ch = buf[i];

					
					// A newline in the map is only replaced inside attribute values; in element
					// text it falls through and, being below 128, is written as is.
					if (getEscapeCharacterReplacementValues().containsKey(ch)&&(isAttValue ||  !ch.equals('\n'))) {
						String replacementValue = getEscapeCharacterReplacementValues().get(ch);
						out.write(replacementValue);
					}else if(ch > 127 ){
						int codePoint = Character.codePointAt(buf, i, start + len);
						out.write("&#x");
						out.write(Integer.toHexString(codePoint));
						out.write(";");
						// For a surrogate pair the code point spans two chars, so the index skips
						// the low surrogate; U+1F600 is written once as "&#x1f600;".
						i += Character.charCount(codePoint) - 1;
					} else {
						out.write(ch);
					}
				}
			}
		}
	}

	 

	
}
