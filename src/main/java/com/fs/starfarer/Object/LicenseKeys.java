package com.fs.starfarer.Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.random.MersenneTwister;

public class LicenseKeys
{
  private static final int generationCount = 175000;
  private static final int skipBelow = 170000;
  private static final int keyCheckLimit = 500000;
  public static List<String> knownKeys = new ArrayList<>();
  private static final String noPirateMessage = "<key-seed>";

  public static boolean isGeneratedKey(String paramString)
  {
    // blocked keys are never accepted
    if(knownKeys.contains(paramString.toUpperCase()))
      return false;
    boolean bool = false;

    MersenneTwister random = new MersenneTwister(messageChars());
    for (int i = 0; i < 500000; i++) {
      String str = generateKey(random);
      if (str.equals(paramString)) {
        bool = true;
        break;
      }
    }
    return bool;
  }

  private static Map<String, String> buildAvailableKeys() {
    Map localHashMap = new HashMap();

    MersenneTwister random = new MersenneTwister(messageChars());
    for (int i = 0; i < 175000; i++) {
      String str = generateKey(random);
      if(!knownKeys.contains(str.toUpperCase()) && i >= 170000) {
        if (localHashMap.containsKey(str)) {
          throw new RuntimeException("Duplicate key generated! [" + str + "]");
        }
        localHashMap.put(str, "Available");
      }
    }
    return localHashMap;
  }

  // Seed state for the generator, one char code per slot
  private static int[] messageChars() {
    int[] arrayOfInt = new int[624];
    String s = "<key-seed>";

    for (int i = 0; i < s.length(); i++) {
      arrayOfInt[i] = s.charAt(i);
    }
    return arrayOfInt;
  }

  // Builds a 20-character key in groups of five separated by dashes
  private static String generateKey(MersenneTwister random) {
    StringBuilder localStringBuilder = new StringBuilder();
    int j = 0;
    for (int i = 0; i < 20; i++) {
      char c1 = (char)(48 + random.nextInt(43));

      // characters between '9' and 'A' are replaced with 'A'
      if ((c1 == ':') || (c1 == ';') || (c1 == '<') || (c1 == '=') || (c1 == '>') || (c1 == '?') || (c1 == '@')) {
        c1 = 'A';
      }
      localStringBuilder.append(c1);
      if ((j > 3) && (i < 19)) {
        localStringBuilder.append("-");
        j = 0;
      } else {
        j++;
      }
    }

    return localStringBuilder.toString();
  }

  static {
    knownKeys.add("AG5F5-R6QV1-AGJDG-3EAAA");
    knownKeys.add("8J4TI-ADWUS-2AQ4R-V37SS");
    knownKeys.add("AD4C6-9DMAQ-AAMOB-7YMT8");
    knownKeys.add("87AMY-186QS-W5A3Y-5MFA8");
    knownKeys.add("YJ7PX-3LDZG-28JEC-Q4CA3");
    knownKeys.add("CP1R9-3AAEB-LDY9Q-DAQA2");
    knownKeys.add("R2STF-YAAAA-LJA0J-AZR3R");
    knownKeys.add("2ACAL-JSPA7-HAAN8-AIS2F");
    knownKeys.add("54AAK-6A0WV-ADFF0-U027A");
    knownKeys.add("B8AA8-YADKB-PKZ2Z-7DBRB");
    knownKeys.add("V237A-7ANAI-I9OBE-AYAFJ");
    knownKeys.add("ALDG9-EAA2A-NS7LI-MAOPF");
    knownKeys.add("CTQ0S-7PLO1-IL8AA-132FN");
    knownKeys.add("9ZPHR-GBIH2-RDKUQ-LAOSN");
    knownKeys.add("AZAQO-QPDZE-87D4A-5AYUD");
    knownKeys.add("Y4OG2-S9LLL-SS3JN-AMGCR");
    knownKeys.add("Z5R3A-AAWA3-KTUAZ-GAA1V");
    knownKeys.add("UASWE-4JH83-1ZFRA-CAT19");
    knownKeys.add("WGO1T-DBKC6-6ASLN-6MMBE");
    knownKeys.add("8IRRT-BADMZ-CD3IE-NZUAA");
    knownKeys.add("AAUKK-6W38G-SM2U5-ABSN7");
    knownKeys.add("J5AQC-A6B1A-AAAQA-AAA8A");
    knownKeys.add("12LN4-JVA91-KZZ53-5SHWT");
    knownKeys.add("FNANQ-AQ2AV-QKL2A-ZLRAA");
    knownKeys.add("OL9CJ-BA4NO-MAAAA-AAMKO");
    knownKeys.add("XANBG-ECRZX-PFWAP-YOG7Z");
    knownKeys.add("WYX2A-PNK4Q-7AWA4-NJUZO");
    knownKeys.add("GSR49-LUA1D-R0HAJ-CAMAA");
    knownKeys.add("AKMA6-4X9A5-A04AA-UWSHB");
    knownKeys.add("W59UA-PA3XT-LQUSA-UNJEA");
    knownKeys.add("PBELO-QWVRT-6UAV5-6JQO7");
    knownKeys.add("PT27L-V7IAW-A1K49-2AZXL");
    knownKeys.add("AVM29-2JO2E-TER02-AVMNE");
    knownKeys.add("IAAGA-G9QHG-A91ZH-NKKDA");
    knownKeys.add("EIBTA-X46OI-RA22M-FDSHR");
    knownKeys.add("MAARN-AJCLE-G3QJA-XN2AA");
    knownKeys.add("T6Q42-3D0EM-KJADY-AEXHA");
    knownKeys.add("W0SPJ-AA283-SCK7A-XCADV");
    knownKeys.add("A1ACN-8HX06-YAPA1-P2NAI");
    knownKeys.add("DAKGI-A49NA-AA23V-P6A9E");
    knownKeys.add("TCAAA-R1IFA-UN8X9-BR0VN");
    knownKeys.add("OSCHA-KVR0A-51KAZ-TPS33");
    knownKeys.add("ZEACM-A8PFK-AGLWA-WAMAO");
    knownKeys.add("4UIQ9-0IDFC-2WSEW-6A3SO");
    knownKeys.add("FAP14-D92AC-UYRAB-HACB7");
    knownKeys.add("AU4P9-HO9IY-8D7FD-7SHYE");
    knownKeys.add("XSK4V-1ATH4-J0ATA-0AHA6");
    knownKeys.add("A2F0M-TCNLD-VA6RA-AR9UA");
    knownKeys.add("7AAQS-KXTFA-ANZ62-SOAWF");
    knownKeys.add("TE4JW-SL2AK-A3GR5-A4INQ");
    knownKeys.add("FU4XJ-RCBF8-AHYA3-9IVDT");
    knownKeys.add("D1AAF-5HARC-V2AAD-A6AOJ");
    knownKeys.add("5CYA5-PQ8I4-SKNSS-YAJ4A");
    knownKeys.add("QA8W8-DERKR-WOWS2-AA8FL");
    knownKeys.add("9BYAA-E1AAF-XAMQN-9AAMO");
    knownKeys.add("AAY8Y-2WAEX-Z2HIL-PGAMA");
    knownKeys.add("AWCI8-ZA0AT-L9A33-AVICA");
    knownKeys.add("AX5FG-96J0A-AAT1T-ZJA3W");
    knownKeys.add("GPXS0-YUZYQ-0LAUA-SHQVU");
    knownKeys.add("AOLXO-4PJAT-ISJCJ-8H16B");
    knownKeys.add("IGSLC-2KAA6-AEAMM-A01FA");
    knownKeys.add("AAMEK-AOPNT-8SFHA-QQAUB");
    knownKeys.add("T1JX2-8LKAA-9GOXI-JUPP9");
    knownKeys.add("ZO244-AAKSY-1PZ58-KN6MK");
    knownKeys.add("M0FAA-AUHPQ-AS2A9-ZTAGU");
    knownKeys.add("LC59A-A40U2-6DM7G-AAAW9");
    knownKeys.add("B2IJA-U45DA-0AALV-HBY7A");
    knownKeys.add("MCFDJ-F056A-DEVSW-8YWTZ");
    knownKeys.add("TL92P-9XJ9A-8NAMA-NCOAA");
    knownKeys.add("SZ6BA-M48SU-0KA4H-UFZTE");
    knownKeys.add("ZEDHU-JUO9A-0AY9Q-HU0I9");
    knownKeys.add("N3LR8-7XAHH-FG3YA-T97TT");
    knownKeys.add("C1AW6-ASGM4-Q14NA-XYA2Q");
    knownKeys.add("3VJXA-AEHTU-A72BS-3EHAW");
    knownKeys.add("QOR9A-FVVOY-AAAFA-ABC39");
    knownKeys.add("0AKAZ-O2DAP-I0SAK-2A0LA");
    knownKeys.add("6ANAQ-WFP5S-9ASX6-9OGAD");
    knownKeys.add("JXW4R-4L0NC-SZ4VC-BEQA9");
    knownKeys.add("ARLNA-ACB17-FHPF3-XI9LH");
    knownKeys.add("MDYJM-HIKTT-XGLGT-JN90A");
    knownKeys.add("AE7F1-K9A1A-9RWGA-AAI6A");
    knownKeys.add("20AEA-XB8AT-L427Y-B4AUA");
    knownKeys.add("FUZS7-RSUA7-UNVJU-AXAGB");
    knownKeys.add("4JCAS-71CDR-TOHA8-MWM0A");
    knownKeys.add("7ADNJ-Z9PAW-RGR5W-WH7F1");
    knownKeys.add("ZBALA-IU4SU-2G5OE-0AEJA");
    knownKeys.add("KJAA5-FZYLD-AF8X4-AURAA");
    knownKeys.add("AV2GR-Y6623-AXR2K-LFTAM");
    knownKeys.add("NA1L9-R6A5A-5IRFT-HTOC0");
    knownKeys.add("MMAAS-0QABC-H3L94-SIBMQ");
    knownKeys.add("ABAWJ-V7SA6-A2A7L-LWAA4");
    knownKeys.add("D5A77-9Z8FA-AA67Q-U2DWA");
    knownKeys.add("OCMEH-D5HAS-KAZC5-NB84U");
    knownKeys.add("B7NAC-4HJHU-3YAC6-MQAA3");
    knownKeys.add("ATAFM-NWONK-A9ABA-SK47I");
    knownKeys.add("AE8HD-YOBBN-P4R3A-3AANM");
    knownKeys.add("SN6MA-U7AAL-GFOGA-MMTAA");
    knownKeys.add("YUG9K-AUQHI-OG3H2-HBCTY");
    knownKeys.add("FLA9Q-A2D0L-APV2Z-99AZ8");
    knownKeys.add("UAMMX-0V6PA-PND1O-0JI0G");
    knownKeys.add("AMJ74-AIKSI-BGYAJ-GA6AR");
    knownKeys.add("KKMCA-AKZVL-DEPD8-6DIQL");
    knownKeys.add("DAJ6E-UZAWU-AQP46-MX94A");
    knownKeys.add("G93TP-XLYZ2-UPDZ3-A7PBO");
    knownKeys.add("FTHFL-74T3A-1FASN-CVAT2");
    knownKeys.add("AA09C-XMR8A-X7REE-Z2A1I");
    knownKeys.add("251TG-D7APA-EA5ZJ-FVBHA");
    knownKeys.add("ACAD4-ZED8E-U71GN-CVWFO");
    knownKeys.add("MF0M3-SAJPD-HWAYV-O3PAX");
    knownKeys.add("A3Q8Y-R54SA-QEIJI-A5FI2");
    knownKeys.add("DBDAJ-L2B1S-WDAMA-AXJK2");
    knownKeys.add("V6D4F-TAX9P-096Q5-2RIWS");
    knownKeys.add("V942B-AIJKZ-I05XA-AKL6T");
    knownKeys.add("YI0V4-VAAKD-KPOTN-B7APL");
    knownKeys.add("MZ7M2-3HDAA-NI6AC-C7HA6");
    knownKeys.add("732AN-F3TJO-8EANA-D7IAA");
    knownKeys.add("3JRYW-YPRXE-I3AH7-L2669");
    knownKeys.add("B2X8M-ACA6B-Z1N3M-1AAZB");
    knownKeys.add("4FQ3A-1AYPB-ASA4W-2XMO1");
    knownKeys.add("AZ72R-H3GKQ-ASLA3-F4H0G");
    knownKeys.add("HKM4O-86APL-3SAUK-EIEA6");
    knownKeys.add("GAZBX-MQ8AP-AILK0-EMXLA");
    knownKeys.add("LTWA3-ADAAM-PAF5A-EIG7O");
    knownKeys.add("9AAEA-89OZN-QQVAL-XIGIA");
    knownKeys.add("CWODS-G0VJW-DTAH6-GHIW0");
    knownKeys.add("H59O0-AACA6-NLP1V-FAKXI");
    knownKeys.add("UAWM9-77S9B-VMGAD-N34GA");
    knownKeys.add("AAS5M-ALF40-P36S6-256F3");
    knownKeys.add("VXPT5-GRM5T-SGGSA-ETL1A");
    knownKeys.add("JW5CH-52A55-EXSRB-KNOAF");
    knownKeys.add("SVK06-W4QET-RANAR-RANAA");
    knownKeys.add("158X6-7AQ9P-ZHCQA-XW19S");
    knownKeys.add("AAPJN-D582A-KZX53-ZPAR3");
    knownKeys.add("EE2JJ-C5A5D-BO2LZ-3AIT2");
    knownKeys.add("K0RHA-97KBA-KA7FA-AARMM");
    knownKeys.add("AGTJA-F26GA-O6IAV-SA3CG");
    knownKeys.add("JALAB-A8AAJ-RX1SH-94AHA");
    knownKeys.add("VW639-P7O5T-AMVOD-6GK5M");
    knownKeys.add("1VU5A-ABAWA-AXAA9-PX08G");
    knownKeys.add("NCA04-CP0WD-C4W94-DRU96");
    knownKeys.add("QYTMM-AUA8I-LZJ2Q-KIRQA");
    knownKeys.add("U4L3A-CMINA-EWR0J-MI4CP");
    knownKeys.add("AOAKA-4AK6Q-LX0XU-N6D1G");
    knownKeys.add("QCCS2-7C021-3QWJZ-6CFAN");
    knownKeys.add("GIA4H-PLJR4-3AAOD-435HB");
    knownKeys.add("EDWUA-APNGA-F0AM0-1AAAV");
    knownKeys.add("RMROK-A7XKC-1A3HW-4DGAA");
    knownKeys.add("HUMZW-DGAE7-AJE5G-12BA0");
    knownKeys.add("4SZ4T-7I8AP-5TKA4-QKO73");
    knownKeys.add("5TKUO-AA97J-PDE03-KOAHA");
    knownKeys.add("3DNLS-MAWA5-A4L0E-AF95C");
    knownKeys.add("A7X4A-HPAIA-VV32X-MYAAR");
    knownKeys.add("DKKA3-FFKMO-XA5TL-9EUS7");
    knownKeys.add("8NJT5-S7YYE-IBVWO-04LAI");
    knownKeys.add("A1WX5-9VA79-C2OCC-WX244");
    knownKeys.add("67AYA-THTW5-ANAAS-9ACSC");
  }
}
